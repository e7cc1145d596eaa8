/* Stand-in for the native library megjb that the Cmgame and MG SDKs load at application start. */
int megjb_loaded(void) { return 1; }
