package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;

import java.util.List;

import org.koin.core.logger.Logger;

public final class AnimatableTextFrame extends Logger
{
    // Selects which keyframe animation createAnimation() builds.
    public final int kind;

    /**
     * kind is stored unchecked; out-of-range values only matter in createAnimation().
     */
    public AnimatableTextFrame(final int kind, final List list) {
        super(list);
        this.kind = kind;
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        // Every call builds a new animation object; nothing here caches or reuses it.
        switch (this.kind) {
            case 5:
                return new PointKeyframeAnimation(2, (List)this.level);
            case 4:
                return new PointKeyframeAnimation(0, (List)this.level);
            case 3:
                return new TextKeyframeAnimation(2, (List)this.level);
            case 2:
                return new PointKeyframeAnimation(1, (List)this.level);
            case 1:
                return new TextKeyframeAnimation(1, (List)this.level);
            case 0:
                return new TextKeyframeAnimation(0, (List)this.level);
            default:
                // Any kind outside 0 to 5, negatives included, lands here, so an unexpected id
                // produces a shape animation instead of an error.
                return new ShapeKeyframeAnimation((List)this.level);
        }
    }
}
