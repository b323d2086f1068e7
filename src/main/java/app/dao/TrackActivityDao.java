package app.dao;

/**
 * Data access for the TrackActivityData table of diety.db; the app declares no queries on it.
 */
public interface TrackActivityDao {
}
