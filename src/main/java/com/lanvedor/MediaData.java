/*
 * A mutable holder of a file and two transfer status flags, with no logic of its own.
 */
package com.lanvedor;

import java.io.File;

public class MediaData {
   public boolean transferred;
   public boolean transferFailed;
   public File file;
}
