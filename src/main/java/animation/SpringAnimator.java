package animation;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * A spring animation of one float property of an object: each frame the spring moves value and
 * velocity toward the spring's final position.
 */
public final class SpringAnimator {
    /** A damped spring (stiffness and damping ratio) and its final position. */
    public static final class Spring {
        public double finalPosition = Double.MAX_VALUE;
        public double naturalFreq = Math.sqrt(1500.0);
        public double dampingRatio = 0.5;
        public double valueThreshold = 0.75;
        public double velocityThreshold = 0.75 * 62.5;
        private final MassState massState = new MassState();

        /** Value and velocity after timeElapsed ms, starting from lastDisplacement and lastVelocity. */
        public MassState updateValues(double lastDisplacement, double lastVelocity, long timeElapsed) {
            if (finalPosition == Double.MAX_VALUE) {
                throw new IllegalStateException("Final position of the spring must be set before the animation starts");
            }
            double deltaT = timeElapsed / 1000d;
            lastDisplacement -= finalPosition;
            double displacement;
            double currentVelocity;
            double w = naturalFreq;
            double dr = dampingRatio;
            if (dr > 1) {
                double gammaPlus = -dr * w + w * Math.sqrt(dr * dr - 1);
                double gammaMinus = -dr * w - w * Math.sqrt(dr * dr - 1);
                double coeffA = lastDisplacement - (gammaMinus * lastDisplacement - lastVelocity) / (gammaMinus - gammaPlus);
                double coeffB = (gammaMinus * lastDisplacement - lastVelocity) / (gammaMinus - gammaPlus);
                displacement = coeffA * Math.pow(Math.E, gammaMinus * deltaT) + coeffB * Math.pow(Math.E, gammaPlus * deltaT);
                currentVelocity = coeffA * gammaMinus * Math.pow(Math.E, gammaMinus * deltaT)
                        + coeffB * gammaPlus * Math.pow(Math.E, gammaPlus * deltaT);
            } else if (dr == 1) {
                double coeffA = lastDisplacement;
                double coeffB = lastVelocity + w * lastDisplacement;
                displacement = (coeffA + coeffB * deltaT) * Math.pow(Math.E, -w * deltaT);
                currentVelocity = (coeffA + coeffB * deltaT) * Math.pow(Math.E, -w * deltaT) * -w
                        + coeffB * Math.pow(Math.E, -w * deltaT);
            } else {
                double dampedFreq = w * Math.sqrt(1 - dr * dr);
                double cosCoeff = lastDisplacement;
                double sinCoeff = (1 / dampedFreq) * (dr * w * lastDisplacement + lastVelocity);
                displacement = Math.pow(Math.E, -dr * w * deltaT)
                        * (cosCoeff * Math.cos(dampedFreq * deltaT) + sinCoeff * Math.sin(dampedFreq * deltaT));
                currentVelocity = displacement * -w * dr + Math.pow(Math.E, -dr * w * deltaT)
                        * (-dampedFreq * cosCoeff * Math.sin(dampedFreq * deltaT) + dampedFreq * sinCoeff * Math.cos(dampedFreq * deltaT));
            }
            massState.value = (float) (displacement + finalPosition);
            massState.velocity = (float) currentVelocity;
            return massState;
        }
    }

    /** A value and its velocity. */
    public static final class MassState {
        public float value;
        public float velocity;
    }

    public final Object target;
    public final FloatPropertyCompat<Object> property;
    public final Spring spring = new Spring();
    public final ArrayList<Object> endListeners = new ArrayList<>();
    public float value;
    public float velocity;
    public long lastFrameTime;
    public boolean running;
    public boolean startValueSet;
    public boolean endRequested;
    /** A final position to switch to on the next frame; Float.MAX_VALUE when none is pending. */
    public float pendingFinalPosition = Float.MAX_VALUE;

    @SuppressWarnings("unchecked")
    public SpringAnimator(Object target, FloatPropertyCompat<?> property) {
        this.target = target;
        this.property = (FloatPropertyCompat<Object>) property;
    }

    /** The frame handler of the calling thread. */
    public static AnimationHandler handler() {
        return AnimationHandler.getInstance();
    }

    /** Writes value to the animated property of the target. */
    public void setPropertyValue(float value) {
        property.setValue(target, value);
    }
}
