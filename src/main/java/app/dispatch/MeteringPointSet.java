package app.dispatch;

import java.util.ArrayList;
import java.util.List;

/** A focus and metering request: the AF, AE and AWB points and when it cancels itself (0 = never). */
public final class MeteringPointSet {
    public final List<MeteringPointWrapper> afPoints = new ArrayList<>();
    public final List<MeteringPointWrapper> aePoints = new ArrayList<>();
    public final List<MeteringPointWrapper> awbPoints = new ArrayList<>();
    public long autoCancelDurationMs = 5000;
}
