package com.tortenia.iboss.net;

/**
 * The synchronous side of the app's HTTP client: its post(url, List<NameValuePair>, Context)
 * returns the answer's body on the calling thread.
 */
public class ZincHttpSyncClient extends AsyncHttpClient {
}
