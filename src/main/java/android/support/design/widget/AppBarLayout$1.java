package android.support.design.widget;

import com.selvolor.R;

public final class AppBarLayout$1 {
    public static final int fL = R.layout.status_playback_fragment;
    public static final int fM = R.layout.status_playback_page_incoming;
    public static final int fN = R.layout.status_playback_page_outgoing;
    public static final int oZ = R.id.recording_ok;
    public static final int yo = R.id.recording_message;
}
