/*
 * Inserts, deletes and searches NoteTag rows, each a note text with a tag, in the NotesData table.
 * Insert and delete each run in their own transaction through adapters built once in the
 * constructor. findNotes runs one parameterised LIKE query and builds a new NoteTag for each row
 * through its setters. All three run synchronously on the calling thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.NotesDao;
import app.diet.NoteTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over the NotesData table of notes.db.
 */
public final class NotesDaoImpl implements NotesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteTag> __insertionAdapterOfNoteTag;

  private final EntityDeletionOrUpdateAdapter<NoteTag> __deletionAdapterOfNoteTag;

  public NotesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteTag = new EntityInsertionAdapter<NoteTag>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a stored row that clashes on the primary key or a unique column
        // instead of failing.
        return "INSERT OR REPLACE INTO `NotesData` (`notes`,`tag`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteTag value) {
        // A null notes or tag value is bound as SQL NULL, since bindString would not accept null.
        if (value.getNotes() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNotes());
        }
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
      }
    };
    this.__deletionAdapterOfNoteTag = new EntityDeletionOrUpdateAdapter<NoteTag>(__db) {
      @Override
      public String createQuery() {
        // Matches on tag only, so every row sharing the note's tag is removed, whatever its notes
        // text.
        return "DELETE FROM `NotesData` WHERE `tag` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteTag value) {
        // A null tag binds NULL, and = NULL matches no row in SQL, so nothing is deleted and 0 is
        // returned.
        if (value.getTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTag());
        }
      }
    };
  }

  @Override
  public long insertNote(final NoteTag note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNoteTag.insertAndReturnId(note);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteNote(final NoteTag note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE removed, for example 3 when three notes share the
      // tag.
      int _total = __deletionAdapterOfNoteTag.handle(note);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NoteTag> findNotes(final String tag) {
    // tag is used as a LIKE pattern: % and _ in it act as wildcards, and SQLite's LIKE ignores
    // ASCII case by default, so "work" also finds "Work".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NotesData where tag LIKE ?", 1);
    if (tag == null) {
      // A null tag binds NULL, and LIKE NULL is never true, so the list comes back empty.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final List<NoteTag> _result = new ArrayList<NoteTag>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteTag _item = new NoteTag();
        _item.setNotes(_cursor.isNull(_cursorIndexOfNotes) ? null : _cursor.getString(_cursorIndexOfNotes));
        _item.setTag(_cursor.isNull(_cursorIndexOfTag) ? null : _cursor.getString(_cursorIndexOfTag));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the statement happen even when reading throws, returning
      // the statement to Room's pool.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
