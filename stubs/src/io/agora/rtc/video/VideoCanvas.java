// Stand-in for Agora RTC's VideoCanvas (io.agora.rtc.video.VideoCanvas): the view a user's video
// is shown in, how it is fitted and whose video it is.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
