// Stand-in for DecoView's DecoEvent: a queued change to one series (move to a position or play an
// effect) with its delay, duration, colour and listener, made with its Builder.
package com.hookedonplay.decoviewlib.events;

import com.hookedonplay.decoviewlib.charts.DecoDrawEffect;

public class DecoEvent {
    public enum EventType { EVENT_MOVE, EVENT_EFFECT }

    public interface ExecuteEventListener {
        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    private final EventType mType;
    private final float mEndPosition;
    private final int mIndex;
    private final long mDelay;
    private final long mEffectDuration;
    private final Integer mColor;
    private final ExecuteEventListener mListener;

    private DecoEvent(Builder b) {
        mType = b.mType;
        mEndPosition = b.mEndPosition;
        mIndex = b.mIndex;
        mDelay = b.mDelay;
        mEffectDuration = b.mEffectDuration;
        mColor = b.mColor;
        mListener = b.mListener;
    }

    public EventType getEventType() {
        return mType;
    }

    public float getEndPosition() {
        return mEndPosition;
    }

    public int getIndex() {
        return mIndex;
    }

    public long getDelay() {
        return mDelay;
    }

    public long getEffectDuration() {
        return mEffectDuration;
    }

    public Integer getColor() {
        return mColor;
    }

    public ExecuteEventListener getListener() {
        return mListener;
    }

    public static class Builder {
        private final EventType mType;
        private float mEndPosition;
        private int mIndex = -1;
        private long mDelay;
        private long mEffectDuration = -1;
        private Integer mColor;
        private ExecuteEventListener mListener;

        /** An event that moves the series to endPosition. */
        public Builder(float endPosition) {
            mType = EventType.EVENT_MOVE;
            mEndPosition = endPosition;
        }

        /** An event that plays an effect on the series (drawing is plain: the series stays as it is). */
        public Builder(DecoDrawEffect.EffectType effectType) {
            // The effect type is dropped here, unlike DecoView's DecoEvent, which keeps it so the
            // view can play that effect.
            mType = EventType.EVENT_EFFECT;
        }

        public Builder setIndex(int index) {
            mIndex = index;
            return this;
        }

        public Builder setDelay(long delay) {
            mDelay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            mEffectDuration = duration;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            mListener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
