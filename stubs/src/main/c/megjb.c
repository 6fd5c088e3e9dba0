/* Stand-in for the carrier SMS SDK's native library (libmegjb), which BeldelinSmsProxy loads with
 * System.loadLibrary("megjb"): an empty library, built for the machine the tests run on (see pom.xml). */
