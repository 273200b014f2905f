/*
 * Robolectric tests of SqliteDatastore against a one-table database. One checks that an insert
 * breaking the table's unique key returns DATASTORE_ERROR; the other checks that an update whose
 * SQL throws leaves no transaction open.
 */
package com.dorromex.persistence.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;

import com.dorromex.persistence.annotation.Column;
import com.dorromex.persistence.annotation.DataType;
import com.dorromex.persistence.annotation.Table;
import com.dorromex.testing.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqliteDatastoreTest {

    /**
     * The unique composite key spans place and day, and getValues always writes the same place and
     * day, so any second insert breaks it.
     */
    @Table(tableName = "visit", uniqueCompositeKey = {"place", "day"}, columns = {
            @Column(name = "place", dataType = DataType.TEXT, nullable = false),
            @Column(name = "day", dataType = DataType.INTEGER, nullable = false)})
    static class Visit implements ISqliteStorable {

        // Only the where clause varies between instances, letting a test choose the clause, as the
        // failing update does.
        private final String mWhereClause;

        Visit(String whereClause) {
            mWhereClause = whereClause;
        }

        @Override
        public String getTableName() {
            return "visit";
        }

        @Override
        public ContentValues getValues() {
            ContentValues values = new ContentValues();
            values.put("place", "entrance");
            values.put("day", 1);
            return values;
        }

        @Override
        public String getWhereClause() {
            return mWhereClause;
        }
    }

    private final SqliteDatastore mDatastore = new SqliteDatastore(Host.application(), "visits", List.of(Visit.class));

    @Test
    public void aTablesOwnUniqueKeyRefusesASecondEqualRow() {
        // A successful insert returns a positive value, while the second, equal row gets
        // DATASTORE_ERROR rather than an exception.
        assertTrue(mDatastore.insert(new Visit("day = 1")) > 0);
        assertEquals(SqliteDatastore.DATASTORE_ERROR, mDatastore.insert(new Visit("day = 1")));
    }

    @Test
    public void anUpdateThatThrowsEndsItsTransaction() {
        try {
            // The where clause names a column the table lacks, so SQLite rejects the statement.
            // The test then checks that the exception left the datastore's writable database
            // outside any transaction.
            mDatastore.update(List.of(new Visit("no_such_column = 1")));
            fail("The update should throw");
        } catch (SQLiteException expected) {
            assertFalse(mDatastore.getWritableDatabase().inTransaction());
        }
    }
}
