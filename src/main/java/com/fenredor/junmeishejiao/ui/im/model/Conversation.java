package com.fenredor.junmeishejiao.ui.im.model;

/**
 * 会话：会话列表的一行。Two conversations are equal when they are of the same kind with the same
 * identify; the list sorts newest last message first.
 */
public abstract class Conversation implements Comparable<Conversation> {

    /**
     * The other user's id for C2C, the group id for groups, null for the friendship notices.
     */
    protected String identify;

    public String getIdentify() {
        return identify;
    }

    /**
     * Shown when the user's account is not known.
     */
    public abstract String getName();

    public abstract String getLastMessageSummary();

    /**
     * Seconds since the epoch, 0 when there is no message.
     */
    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    @Override
    public int compareTo(Conversation another) {
        return Long.compare(another.getLastMessageTime(), getLastMessageTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Conversation that = (Conversation) o;
        return identify == null ? that.identify == null : identify.equals(that.identify);
    }

    @Override
    public int hashCode() {
        return identify == null ? 0 : identify.hashCode();
    }
}
