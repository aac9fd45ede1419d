/*
 * Covers the rest of the static database layer against one member table: transactions, loads by
 * several ids, single-value helpers, Rx loading, cursor iteration, deleting, table dumps and
 * clearing, then its failure rules and schema upgrades. Each test starts from an open at version 1
 * holding the static Coach row and closes the database afterwards; upgrade tests close it
 * themselves and reopen at version 2. The table's dropped flag and new column name are fields so
 * single tests can change them, and JUnit builds a new instance per test, so changes do not carry
 * over.
 */
package com.pelnenix.android.library.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The rest of the database job (the example test covers open, save and load), then its rules. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    static class Member {
        long id;
        String name;
        boolean active;

        Member(String name, boolean active) { this.name = name; this.active = active; }
    }

    static class MemberTable extends SQLiteTable {
        /**
         * Read by isDropped; drop throws while this is false.
         */
        boolean dropped;
        /**
         * Name of the column the upgrade adds; one test swaps in a keyword to make the upgrade
         * fail.
         */
        String newColumn = "team";

        @Override public String getTable() { return "member"; }
        @Override public String getCreateStatement() {
            // The index statement is appended to the table statement, so both run on create.
            return "CREATE TABLE member (_id integer primary key, name text not null, active integer);"
                    + createIndex("member", "name");
        }
        @Override public void insertStaticData(SQLiteDatabase db) {
            // Runs on create only: after the upgrade to version 2 the table still holds just this
            // one row.
            db.execSQL("INSERT INTO member (name, active) VALUES ('Coach', 1)");
        }
        @Override public boolean isDropped() { return dropped; }
        @Override public void upgradeToVersion(SQLiteDatabase db, int version) {
            if (version < 2) {
                // The existing Coach row gets the default U10 in the new column.
                addColumn(db, newColumn, TEXT, "U10");
                addColumn(db, "active", INTEGER);   // exists already: left as it is
            }
        }
    }

    static class MemberMapper extends DataMapper<Member> {
        @Override public Member from(Cursor c) {
            // active is stored as an integer and read back as a boolean.
            Member m = new Member(getString(c, "name"), getBoolean(c, "active"));
            m.id = getLong(c, "_id");
            return m;
        }
        @Override public ContentValues toMap(Member m) {
            ContentValues v = new ContentValues();
            // In these tests members saved with id 0 come back as ids 2 and 3.
            insertValueOrNull(v, "_id", m.id, true);
            insertValueOrNull(v, "name", m.name);
            insertValueOrNull(v, "active", m.active);
            return v;
        }
    }

    static class MemberDao extends DAO<Member, Query, Query.QueryBuilder, MemberMapper> {
        @Override public String getTable() { return "member"; }
        @Override public MemberMapper newDataMapper() { return new MemberMapper(); }
        @Override public Query.QueryBuilder newQueryBuilder() { return new Query.QueryBuilder(); }
        @Override public void save(Member m) { m.id = save(m, m.id); }
        @Override public List<Member> loadList(Query q) {
            // A single id wins over an id list, and with neither every row loads; rows always come
            // back ordered by _id, whatever order the ids were given in.
            String where = q.byId() != 0 ? whereId(q) : q.byIds() != null ? whereIdIn(q) : null;
            String[] args = q.byId() != 0 ? whereIdArgs(q, null) : q.byIds() != null ? whereIdsArgs(q, null) : null;
            return getDataMapper().asList(Database.query(getTable(), null, where, args, null, null, "_id"));
        }
    }

    private final MemberTable table = new MemberTable();
    private final MemberDao dao = new MemberDao();

    private void open(int version) {
        Database.open(RuntimeEnvironment.getApplication(),
                new DatabaseInfo("members.db", version, new ITable[]{table}));
    }

    @Before
    public void open() {
        open(1);    // creates the table with its static row, Coach (id 1)
    }

    @After
    public void close() {
        Database.getInstance().close();
    }

    @Test
    public void queriesCursorsTransactionsAndCleanUp() throws Exception {
        // begin's result is handed back to end, with success marked in between, so both inserts
        // commit together.
        boolean begun = Database.begin();
        dao.save(new Member("Ann", true));
        dao.save(new Member("Ben", false));
        Database.success();
        Database.end(begun);

        // Asked for 3 then 2, yet ordered by _id: Ann (2) comes before Ben (3).
        List<Member> two = dao.loadList(dao.newQueryBuilder().byIds(Arrays.asList(3L, 2L)).build());
        assertEquals("Ann true, Ben false", two.get(0).name + " " + two.get(0).active + ", "
                + two.get(1).name + " " + two.get(1).active);
        assertEquals("Ben", DAO.getSingleString("member", "name", "_id=3"));
        // Coach plus the two new members.
        assertEquals(3, DAO.getSingleLong("member", "count(*)", null));
        Query all = dao.newQueryBuilder().build();
        // Blocking on rxLoad's single item gives the count the wrapped call returned, here 3.
        assertEquals(3, (int) DAO.rxLoad(() -> dao.loadList(all).size()).toBlocking().single());

        Cursor cursor = Database.rawQuery("select _id, name from member order by _id", null);
        // The cursor is moved to the end first, yet iteration still yields Coach, Ann and Ben, so
        // IterableCursor starts from the first row.
        cursor.moveToLast();
        CursorIndexCache cache = new CursorIndexCache();
        List<String> names = new ArrayList<>();
        for (Cursor row : new IterableCursor(cursor)) {
            // The cache is reused for every row of this cursor, looking the column index up by
            // name.
            names.add(row.getString(cache.getColumnIndexOrThrow(row, "name")));
        }
        cursor.close();
        assertEquals(Arrays.asList("Coach", "Ann", "Ben"), names);

        // Removes Ann, id 2.
        dao.delete(2);
        table.dump();
        // dump logs under this tag, which ShadowLog captures.
        String dumped = ShadowLog.getLogsForTag("PRINT_TABLE").toString();
        assertTrue(dumped, dumped.contains("has 2 rows") && dumped.contains("Coach") && dumped.contains("Ben"));
        assertEquals(2, DAO.getSingleLong("member", "count(*)", null));
        // Clears the rows but keeps the table, as the count query still runs afterwards.
        Database.deleteAllData(table);
        assertEquals(0, DAO.getSingleLong("member", "count(*)", null));
    }

    @Test
    public void queryWithNoRowGivesNullOrZero() {
        // No row has id 42: the DAO gives null, the string helper null and the long helper 0, so 0
        // cannot tell a missing row from a stored zero.
        assertNull(dao.loadById(42));
        assertNull(DAO.getSingleString("member", "name", "_id=42"));
        assertEquals(0, DAO.getSingleLong("member", "_id", "_id=42"));
    }

    @Test
    public void makePlaceholdersRejectsZero() {
        // Asking for zero placeholders throws instead of giving an empty list.
        assertThrows(IllegalArgumentException.class, () -> DAO.makePlaceholders(0));
    }

    @Test
    public void rawQueryRejectsNonSelect() {
        // rawQuery takes only select statements; any other throws.
        assertThrows(IllegalArgumentException.class, () -> Database.rawQuery("delete from member", null));
    }

    @Test
    public void droppingUnflaggedTableThrowsAfterDropping() {
        // drop removes the table and then throws because the table is not flagged, as the schema
        // count of 0 shows.
        assertThrows(IllegalStateException.class, () -> table.drop(Database.getInstance()));
        assertEquals(0, DAO.getSingleLong("sqlite_master", "count(*)", "name='member'"));
    }

    @Test
    public void upgradeAddsMissingColumnsWithoutStaticDataAgain() {
        Database.getInstance().close();
        // Reopening at a higher version runs upgradeToVersion on the existing file instead of
        // creating the table.
        open(2);
        assertEquals("U10", DAO.getSingleString("member", "team", "_id=1"));
        assertEquals(1, DAO.getSingleLong("member", "count(*)", null));
    }

    @Test
    public void failedUpgradeIsRolledBackAndRunsAgain() {
        Database.getInstance().close();
        table.newColumn = "group";    // a keyword: ALTER TABLE fails
        // The failure comes out of open, and the version stays at 1, so the reopen below runs the
        // upgrade again with the valid name.
        assertThrows(SQLiteException.class, () -> open(2));
        table.newColumn = "team";
        open(2);
        assertEquals("U10", DAO.getSingleString("member", "team", "_id=1"));
        // dateWhere spans 7 days from 1 Jan, ending before 8 Jan; the where names no column, so it
        // matches every row or none, here none.
        assertEquals(0, DAO.getSingleLong("member", "count(*)", DAO.dateWhere("'2020-01-08'", "2020-01-01", 7)));
    }

    @Test
    public void endWithoutSuccessRollsBack() {
        boolean begun = Database.begin();
        dao.save(new Member("Ann", true));
        // No success was marked, so end rolls back and only Coach is left.
        Database.end(begun);
        assertEquals(1, DAO.getSingleLong("member", "count(*)", null));
    }

    @Test
    public void rxLoadPassesTheErrorOn() {
        assertThrows(IllegalStateException.class, () -> DAO.rxLoad(() -> {
            // The error reaches the blocking caller unchanged.
            throw new IllegalStateException("no database");
        }).toBlocking().single());
    }
}
