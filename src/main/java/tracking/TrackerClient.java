package tracking;

/** Client of the secondary event tracker the analytics logger can hold; it has no calls yet. */
public class TrackerClient {
}
