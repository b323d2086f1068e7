package app.dao;

import app.diet.NoteTag;

import java.util.List;

/**
 * The day notes in notes.db (table NotesData, one note per tag).
 */
public interface NotesDao {
    /**
     * Replaces the note already stored under the same tag.
     */
    long insertNote(NoteTag note);

    /**
     * The tag is matched with LIKE.
     */
    List<NoteTag> findNotes(String tag);

    /**
     * Deletes the stored row that matches this note.
     */
    int deleteNote(NoteTag note);
}
