package online.calsarex.client.android.core;

/**
 * Событие для отображения Toast
 */
public final class Event$Toast extends Event {
    /**
     * String resource id of the message. Equality and hash depend only on this id, so two toasts
     * with the same id are equal.
     */
    public final int messageRes;

    public Event$Toast(int messageRes) {
        this.messageRes = messageRes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Event$Toast)) return false;
        Event$Toast that = (Event$Toast) o;
        return messageRes == that.messageRes;
    }

    @Override
    public String toString() {
        return "Toast(messageRes=" + messageRes + ')';
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(messageRes);
    }
}
