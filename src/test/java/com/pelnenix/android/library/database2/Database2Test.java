/*
 * Runs the instance-based database layer: a CursorDAO built on an opened Database with its mapper
 * passed in, saving and loading players inside and outside a transaction, with Rx loads, deletes
 * and counts. A helper with no file name is opened before each test and closed after. The last
 * test round-trips Format values through a Gson-backed JSON mapper, as single values and as a
 * list.
 */
package com.pelnenix.android.library.database2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.pelnenix.android.library.data.Format;
import com.pelnenix.android.library.database.DatabaseInfo;
import com.pelnenix.android.library.database.ITable;
import com.pelnenix.android.library.database.Query;
import com.pelnenix.android.library.database.SQLiteHelper;
import com.pelnenix.android.library.database.SQLiteTable;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Database2Test {

    static class Player {
        long id;
        String name;

        Player(String name) { this.name = name; }
    }

    static class PlayerTable extends SQLiteTable {
        @Override public String getTable() { return "player"; }
        @Override public String getCreateStatement() {
            return "CREATE TABLE player (_id integer primary key, name text not null);";
        }
        @Override public boolean isDropped() { return false; }
        @Override public void upgradeToVersion(SQLiteDatabase db, int version) { }
    }

    static class PlayerMapper extends CursorDataMapper<Player> {
        @Override public Player unmap(Cursor c) {
            // Columns are read by name, so the query's column order does not matter.
            Player p = new Player(getString(c, "name"));
            p.id = getLong(c, "_id");
            return p;
        }
        @Override public ContentValues map(Player p) {
            ContentValues v = new ContentValues();
            // _id is not mapped; the id comes from the insert and is stored back by save.
            insertValueOrNull(v, "name", p.name);
            return v;
        }
    }

    static class PlayerDao extends CursorDAO<Player, Query, Query.QueryBuilder, PlayerMapper> {
        /**
         * The mapper is handed to the base class here, where the static layer's DAO overrides
         * newDataMapper instead.
         */
        PlayerDao(Database db) { super(db, new PlayerMapper()); }

        @Override protected String getTable() { return "player"; }
        @Override public Query.QueryBuilder getQueryBuilder() { return new Query.QueryBuilder(); }
        /**
         * Keeps the id returned by the two-argument save, so the next save of the same player
         * updates it.
         */
        @Override public void save(Player p) { p.id = save(p, p.id); }
        @Override public List<Player> loadList(Query q) {
            boolean one = q.byId() != 0;
            // Reads through the DAO's own database rather than a static one; without an id every
            // row loads, ordered by _id.
            return getDataMapper().unmapAsList(getDatabase().query(getTable(), null,
                    one ? whereId(q) : null, one ? whereIdArgs(q, null) : null, null, null, "_id"));
        }
    }

    private SQLiteHelper helper;
    private PlayerDao dao;

    @Before
    public void open() {
        helper = new SQLiteHelper(RuntimeEnvironment.getApplication(),
                new DatabaseInfo(null, 1, new ITable[]{new PlayerTable()}), null);
        dao = new PlayerDao(Database.open(helper));
    }

    @After
    public void close() {
        helper.close();
    }

    @Test
    public void cursorDaoSavesLoadsAndDeletes() {
        Player ann = new Player("Ann");
        Player ben = new Player("Ben");
        // Both inserts run between begin and complete.
        dao.beginTransaction();
        dao.save(ann);
        dao.save(ben);
        dao.completeTransaction();
        ann.name = "Anna";
        // Ann now has an id, so this save updates her row instead of adding a third.
        dao.save(ann);

        assertEquals("Anna", dao.loadById(ann.id).name);
        assertEquals(2, dao.loadCount());
        // loadListRx emits the whole list as one item, and loadRx the single match.
        assertEquals(2, dao.loadListRx(dao.getQueryBuilder().build()).toBlocking().single().size());
        assertEquals("Ben", dao.loadRx(dao.getQueryBuilder().byId(ben.id).build()).toBlocking().single().name);
        // Deleting Ben leaves only Ann.
        dao.delete(ben.id);
        assertEquals(1, dao.loadCount());
    }

    @Test
    public void dateWhereCoversDaySpanDays() {
        dao.save(new Player("Ann"));
        // A span of 2 days from 1 Jan covers 1 and 2 Jan but not 3 Jan; the where tests only the
        // literal, so it counts the one row or nothing.
        assertEquals(1, dao.getSingleLong("player", "count(*)", CursorDAO.dateWhere("'2020-01-02'", "2020-01-01", 2)));
        assertEquals(0, dao.getSingleLong("player", "count(*)", CursorDAO.dateWhere("'2020-01-03'", "2020-01-01", 2)));
    }

    @Test
    public void loadRxOfNoRowEmitsNull() {
        // A missing row is emitted as a null item rather than as an empty stream.
        assertNull(dao.loadRx(dao.getQueryBuilder().byId(42).build()).toBlocking().single());
    }

    @Test
    public void saveGivesMinusOneWhenTheInsertFails() {
        // The name is null, the NOT NULL column rejects the insert, and save reports -1 instead of
        // throwing.
        assertEquals(-1, dao.save(new Player(null), 0));    // name is NOT NULL
    }

    @Test
    public void jsonDataMapperRoundTrip() {
        JsonDataMapper<Format> json = new JsonDataMapper<>(new Gson(), Format.class);
        Format imperial = new Format(Format.UNITS_IMPERIAL, Format.MMDDYYYY, Format.TIME_AMPM);
        // The list is mapped and unmapped as a whole; values are compared by their toString text.
        List<Format> back = json.unmapAsList(json.map(Arrays.asList(Format.defaultFormat(), imperial)));

        assertEquals(imperial.toString(), back.get(1).toString());
        // A single value makes the same round trip.
        assertEquals(Format.defaultFormat().toString(), json.unmap(json.map(back.get(0))).toString());
    }
}
