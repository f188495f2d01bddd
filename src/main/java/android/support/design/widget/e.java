package android.support.design.widget;

import com.selvolor.R;

public final class e {
    public static final int ai = R.id.back;
    public static final int dy = R.id.status_touch;
    public static final int ek = R.id.status_page_holder;
    public static final int fb = R.id.date;
    public static final int lQ = R.id.menu;
    public static final int mk = R.id.menuitem_status_mute;
    public static final int mn = R.id.menuitem_status_unmute;
    public static final int nB = R.id.name;
    public static final int qH = R.id.profile_picture;
    public static final int qJ = R.id.progress;
    public static final int qi = R.id.playback_progress;
    public static final int uR = R.id.status_container;
    public static final int wB = R.id.title_protection;
    public static final int wz = R.id.title_bar;
    public static final int yA = R.id.volume;
}
