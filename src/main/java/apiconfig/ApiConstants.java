package apiconfig;

/**
 * The config server's base URL. The system property config.server sets it; by default it is the
 * config server on this machine.
 */
public class ApiConstants {

    public static String baseUrl = System.getProperty("config.server", "http://localhost:8089/");
}
