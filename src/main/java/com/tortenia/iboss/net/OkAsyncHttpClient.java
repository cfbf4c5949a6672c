/*
 * Declares an empty public class in the networking package, with no fields or methods.
 */
package com.tortenia.iboss.net;

public class OkAsyncHttpClient {
}
