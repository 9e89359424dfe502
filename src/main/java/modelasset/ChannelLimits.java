package modelasset;

public class ChannelLimits {
}
