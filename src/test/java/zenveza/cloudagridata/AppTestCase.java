package zenveza.cloudagridata;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

import zenveza.cloudagridata.dbHandler.DatabaseHelper;

/**
 * Shared set-up of the app's tests: every onCreate installs CustomExceptionHandler as the JVM-wide
 * handler (it calls System.exit), and DatabaseHelper keeps a singleton bound to one test's files.
 */
public abstract class AppTestCase {

    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void keepHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandlerAndDatabase() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        Field instance = DatabaseHelper.class.getDeclaredField("dbInstance");
        instance.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }
}
