package dispatch;

/** The player state the media queue is matched against. */
public interface OnDialogActionListener {
    ScheduleDeleteListener getCurrentTimeline();

    int getCurrentMediaItemIndex();

    int getCurrentPeriodIndex();

    int getCurrentAdGroupIndex();

    long getCurrentPosition();

    boolean isPlayingAd();
}
