package tsou.lib.config;

public class NetworkConstant {

	/** The server's base URL, ending in "/"; the system property tsou.server points it elsewhere. */
	public static String sServer = System.getProperty("tsou.server", "http://127.0.0.1:8090/");

	public static String sPortServe() {
		return sServer;
	}
}
