package app.dao;

/**
 * Data access type registered for the CustomActivity table of diety.db; the app reads and writes
 * that table through AnalyticsRepository.
 */
public interface CustomActivityDao {
}
