/*
 * Exercises the library's database layer with a single note table. The test opens the database
 * with that table, saves through the DAO, whose mapper turns a note into column values, then reads
 * back by id and as a full list, and checks one date range format. The table, mapper and DAO are
 * minimal subclasses showing which methods each base class needs. The database is reached through
 * a static instance, which close releases after each test.
 */
package com.pelnenix.android.library;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnenix.android.library.data.DateRange;
import com.pelnenix.android.library.database.DAO;
import com.pelnenix.android.library.database.DataMapper;
import com.pelnenix.android.library.database.Database;
import com.pelnenix.android.library.database.DatabaseInfo;
import com.pelnenix.android.library.database.ITable;
import com.pelnenix.android.library.database.Query;
import com.pelnenix.android.library.database.SQLiteTable;
import com.pelnenix.android.library.utils.DateUtils;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example of the library, and the database job's test: one table, its mapper and
 * DAO; a note is saved (inserted, then updated) and loaded back, and a date range is formatted.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExampleTest {

    public static class Note {
        /**
         * Zero means not yet stored; save replaces it with the row id.
         */
        long id;
        String title;

        Note(long id, String title) { this.id = id; this.title = title; }
    }

    public static class NoteTable extends SQLiteTable {
        @Override public String getTable() { return "note"; }
        @Override public String getCreateStatement() {
            return "CREATE TABLE note (_id integer primary key autoincrement, title text not null);";
        }
        /**
         * Never flagged for dropping, and upgradeToVersion does nothing, as the schema exists only
         * at version 1.
         */
        @Override public boolean isDropped() { return false; }
        @Override public void upgradeToVersion(SQLiteDatabase db, int version) { }
    }

    public static class NoteMapper extends DataMapper<Note> {
        @Override public Note from(Cursor c) { return new Note(getLong(c, "_id"), getString(c, "title")); }
        /**
         * _id is left out, so the autoincrement column picks the id on insert and an update
         * changes only the title.
         */
        @Override public ContentValues toMap(Note note) {
            ContentValues values = new ContentValues();
            values.put("title", note.title);
            return values;
        }
    }

    public static class NoteDao extends DAO<Note, Query, Query.QueryBuilder, NoteMapper> {
        @Override public String getTable() { return "note"; }
        @Override public NoteMapper newDataMapper() { return new NoteMapper(); }
        @Override public Query.QueryBuilder newQueryBuilder() { return new Query.QueryBuilder(); }
        /**
         * The two-argument save gives the row's id back; keeping it makes the next save update the
         * same row.
         */
        @Override public void save(Note note) { note.id = save(note, note.id); }
        @Override public List<Note> loadList(Query q) {
            // A query without an id loads every row; results are ordered by _id, which here is
            // insertion order.
            boolean one = q.byId() != 0;
            Cursor c = Database.query(getTable(), null, one ? whereId(q) : null,
                    one ? whereIdArgs(q, null) : null, null, null, "_id");
            return getDataMapper().asList(c);
        }
    }

    @Test
    public void savesLoadsAndFormats() {
        Database.open(RuntimeEnvironment.getApplication(),
                new DatabaseInfo("notes.db", 1, new ITable[]{new NoteTable()}));
        NoteDao dao = new NoteDao();
        Note training = new Note(0, "Training");
        dao.save(training);                 // no row has id 0: inserted, the new id is kept
        training.title = "Match";
        dao.save(training);                 // the row exists: updated
        dao.save(new Note(0, "Party"));

        // Traced: Training is inserted as id 1 and renamed to Match, and Party gets id 2, so the
        // title is Match and the count is 2.
        String title = dao.loadById(training.id).title;
        int count = dao.loadList(dao.newQueryBuilder().build()).size();
        String dates = DateUtils.mediumDateRange(
                new DateRange(new LocalDate(2024, 3, 8), new LocalDate(2024, 3, 12)));
        String result = title + ", " + count + " notes, " + dates;
        System.out.println(result);

        assertEquals("Match, 2 notes, 8 - 12 Mar 2024", result);
    }

    @After
    public void close() {
        // Releases the database opened in the test so the next test opens its own.
        Database.getInstance().close();
    }
}
