/*
 * Adds nothing to ViewClickListener; subclasses override onViewClicked or onViewClick.
 */
package com.lanvedor.util;

public abstract class OnViewClickListener extends ViewClickListener {
}
