package io.objectbox;

/**
 * Stand-in for ObjectBox's Cursor (see BoxStore). The generated cursors extend it and hand their
 * fields to the collect methods, which write to ObjectBox's native store; the in-memory Box copies
 * the fields itself and makes no cursor, so nothing here is reached.
 */
public abstract class Cursor<T> {

    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 1 << 1;

    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    protected static long collect313311(long cursor, long keyID, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
                                        int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        throw new UnsupportedOperationException("the in-memory store makes no cursors");
    }

    protected static long collect400000(long cursor, long keyID, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        throw new UnsupportedOperationException("the in-memory store makes no cursors");
    }

    protected static long collect004000(long cursor, long keyID, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        throw new UnsupportedOperationException("the in-memory store makes no cursors");
    }
}
