// Stand-in for androidx.sqlite's SupportSQLiteProgram (not served here): binds one argument by its 1-based index.
package statement;

public interface ArgumentBinder {
    void bindNull(int index);

    void bindBlob(byte[] value, int index);

    void bindDouble(double value, int index);

    void bindLong(long value, int index);

    void bindString(int index, String value);
}
