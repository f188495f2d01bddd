/*
 * Holds one process-wide ContactDatabaseManager, built on the first getInstance from
 * ApplicationHolder's application, which must already be set. The synchronized getter keeps
 * concurrent first calls from building two.
 */
package core;

import com.selvolor.core.ApplicationHolder;

public class DatabaseRegistry {
    private static DatabaseRegistry instance;

    public final ContactDatabaseManager databaseManager;

    private DatabaseRegistry() {
        databaseManager = new ContactDatabaseManager(ApplicationHolder.instance.application);
    }

    public static synchronized DatabaseRegistry getInstance() {
        if (instance == null) {
            instance = new DatabaseRegistry();
        }
        return instance;
    }
}
