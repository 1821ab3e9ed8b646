/*
 * Asks a fixed HTTP address from a background thread and, only if the reply is 200, calls a fixed
 * set of WiGame callback methods with placeholder arguments. dispatch starts the thread; the
 * thread gets a client from createHttpClient, sends a GET to s_url and returns early on any other
 * status. On 200 it tests the client object against a chain of WiGame callback interfaces, and for
 * the first one it matches it calls a fixed list of that interface's methods, passing null, 0 or a
 * prepared User. Exceptions are swallowed, and the finally block shuts down the client's
 * connections on every path. The only shared state is s_url, which each thread reads when it runs.
 */
package com.wiyun.sdk;

import android.os.Process;

import com.wiyun.game.WiGameAchievementClient;
import com.wiyun.game.WiGameAppClient;
import com.wiyun.game.WiGameChallengeClient;
import com.wiyun.game.WiGameLeaderboardClient;
import com.wiyun.game.WiGameLoadSaveClient;
import com.wiyun.game.WiGameLoginClient;
import com.wiyun.game.WiGameLogoutClient;
import com.wiyun.game.WiGamePaymentCallback;
import com.wiyun.game.WiGameUserClient;
import com.wiyun.game.WiGameVirtualGoodsClient;
import com.wiyun.game.model.User;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class CallbackDispatcher {
	/** The address dispatch asks (this machine); a test points it at its own server's port. */
	static String s_url = "http://127.0.0.1/wiyun/notavailable";

	/**
	 * Returns as soon as the worker thread is started, so the caller gets no result, status or
	 * exception back; everything below happens on that thread.
	 */
	public static void dispatch(final Object delegate) {
		new Thread() {
			@Override
			public void run() {
				// Drops the worker to Android's background priority so the blocking network call
				// competes less with the UI thread.
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				
				// A timeout of 0 becomes a connect and read timeout of 0, which HttpClient treats
				// as no timeout, so a server that accepts the connection but never answers keeps
				// this thread blocked in execute.
				HttpClient httpClient = createHttpClient(0);
				try {
					// Any status other than 200, such as 404 or 500, ends the thread here without
					// any callback; a refused connection throws instead and lands in the empty
					// catch. Both paths still run the finally block.
					if (httpClient.execute(new HttpGet(s_url)).getStatusLine().getStatusCode() != 200) {
						return;
					}
					
					//prepare user argument
					User user = new User();
					// The User carries an empty String as its object; only wyUserInfoGot in the
					// WiGameUserClient branch receives it, and every other call gets null or 0
					// arguments.
					user.setObject(new String());
					
					// The chain is an if/else-if, so only the first interface that matches gets
					// its calls; an object implementing several of these interfaces receives only
					// the earliest branch's methods, in the order listed.
					if (httpClient instanceof WiGamePaymentCallback) {
						((WiGamePaymentCallback) httpClient).onBuyProductOK(null);
						((WiGamePaymentCallback) httpClient).onBuyProductFailed(null);
					}
					else if (httpClient instanceof WiGameAchievementClient) {
						((WiGameAchievementClient) httpClient).wyAchievementIconGot(null);
						((WiGameAchievementClient) httpClient).wyAchievementListGot(0, null, 0);
						((WiGameAchievementClient) httpClient).wyAchievementUnlocked(0, null);
						((WiGameAchievementClient) httpClient).wyGetAchievementListFailed(0);
						((WiGameAchievementClient) httpClient).wyUnlockAchievementFailed(0, null);
					}
					else if (httpClient instanceof WiGameAppClient) {
						((WiGameAppClient) httpClient).wyDidAcceptUrl(null, null, null);
						((WiGameAppClient) httpClient).wyShouldAcceptUrl(null, null, null);
						((WiGameAppClient) httpClient).wyShouldInterceptUserPortraitClick(null);
						((WiGameAppClient) httpClient).wyUserPortraitClicked(null);
					}
					else if (httpClient instanceof WiGameChallengeClient) {
						((WiGameChallengeClient) httpClient).wyChallengeRequestSent();
						((WiGameChallengeClient) httpClient).wyChallengeResultSubmitted(null);
						((WiGameChallengeClient) httpClient).wyPlayChallenge(null);
					}
					else if (httpClient instanceof WiGameLeaderboardClient) {
						((WiGameLeaderboardClient) httpClient).wyFriendScoresGot(0, null, null, null, 0, 0);
						((WiGameLeaderboardClient) httpClient).wyGetFriendScoresFailed(0, null, null, 0, 0);
						((WiGameLeaderboardClient) httpClient).wyGetGlobalScoresFailed(0, null, null, 0, 0);
						((WiGameLeaderboardClient) httpClient).wyGetLeaderboardListFailed(0);
						((WiGameLeaderboardClient) httpClient).wyGetMyScoreInFriendFailed(0, null, null);
						((WiGameLeaderboardClient) httpClient).wyGetMyScoreInGlobalFailed(0, null, null);
						((WiGameLeaderboardClient) httpClient).wyGetMyScoreInNearbyFailed(0, null, null);
						((WiGameLeaderboardClient) httpClient).wyGetNearbyScoresFailed(0, null, null, 0, 0);
						((WiGameLeaderboardClient) httpClient).wyGetScoreBlobFailed(0, null);
						((WiGameLeaderboardClient) httpClient).wyGlobalScoresGot(0, null, null, null, 0, 0);
						((WiGameLeaderboardClient) httpClient).wyLeaderboardListGot(0, null, 0);
						((WiGameLeaderboardClient) httpClient).wyMyScoreInFriendGot(0, null, null, null);
						((WiGameLeaderboardClient) httpClient).wyMyScoreInGlobalGot(0, null, null, null);
						((WiGameLeaderboardClient) httpClient).wyMyScoreInNearbyGot(0, null, null, null);
						((WiGameLeaderboardClient) httpClient).wyNearbyScoresGot(0, null, null, null, 0, 0);
						((WiGameLeaderboardClient) httpClient).wyScoreBlobGot(0, null, null);
						((WiGameLeaderboardClient) httpClient).wyScoreSubmitted(null, 0, 0);
					}
					else if (httpClient instanceof WiGameLoadSaveClient) {
						((WiGameLoadSaveClient) httpClient).wyDeleteGameFailed(null);
						((WiGameLoadSaveClient) httpClient).wyDeleteGameOK(null);
						((WiGameLoadSaveClient) httpClient).wyLoadGameFailed(null);
						((WiGameLoadSaveClient) httpClient).wyLoadGameOK(null, null);
						((WiGameLoadSaveClient) httpClient).wyLoadGameProgress(null, 0, 0);
						((WiGameLoadSaveClient) httpClient).wySaveGameFailed(null);
						((WiGameLoadSaveClient) httpClient).wySaveGameOK(null);
						((WiGameLoadSaveClient) httpClient).wySaveGameProgress(null, 0, 0);
					}
					else if (httpClient instanceof WiGameLoginClient) {
						((WiGameLoginClient) httpClient).wyLoggedIn(null);
						((WiGameLoginClient) httpClient).wyLogInFailed();
					}
					else if (httpClient instanceof WiGameLogoutClient) {
						((WiGameLogoutClient) httpClient).wyLoggedOut(null, null);
					}
					else if (httpClient instanceof WiGameVirtualGoodsClient) {
						((WiGameVirtualGoodsClient) httpClient).wyBuyProductFailed(null, 0, 0);
						((WiGameVirtualGoodsClient) httpClient).wyBuyProductOK(null, 0, null, null);
						((WiGameVirtualGoodsClient) httpClient).wyBuyProductRestored(null, 0, null, null);
						((WiGameVirtualGoodsClient) httpClient).wyCheckUserProductFailed(null);
						((WiGameVirtualGoodsClient) httpClient).wyCheckUserProductOK(null, null);
						((WiGameVirtualGoodsClient) httpClient).wyGetDLCFailed(null, null, 0);
						((WiGameVirtualGoodsClient) httpClient).wyGetDLCOK(null, null, null);
						((WiGameVirtualGoodsClient) httpClient).wyGetDLCProgress(null, null, 0, 0);
						((WiGameVirtualGoodsClient) httpClient).wyGetProductListFailed(0);
						((WiGameVirtualGoodsClient) httpClient).wyGetProductListOK(0, null);
						((WiGameVirtualGoodsClient) httpClient).wyVerifyTransactionFailed(null);
						((WiGameVirtualGoodsClient) httpClient).wyVerifyTransactionOK(null);
					}
					else if (httpClient instanceof WiGameUserClient) {
						((WiGameUserClient) httpClient).wyFriendListGot(0, null, null, 0);
						((WiGameUserClient) httpClient).wyFriendRequestSent(null);
						((WiGameUserClient) httpClient).wyGetFriendListFailed(0, null, 0);
						((WiGameUserClient) httpClient).wyGetNeighborListFailed(0, 0);
						((WiGameUserClient) httpClient).wyGetUserInfoFailed(0, null);
						((WiGameUserClient) httpClient).wyNeighborListGot(0, null, 0);
						((WiGameUserClient) httpClient).wyNoBoundUsersGot();
						((WiGameUserClient) httpClient).wyPortraitGot(null);
						((WiGameUserClient) httpClient).wySendFriendRequestFailed(null);
						((WiGameUserClient) httpClient).wySharedGameFailed();
						((WiGameUserClient) httpClient).wySharedGameOK();
						((WiGameUserClient) httpClient).wySwitchAccountDialogCancelled();
						((WiGameUserClient) httpClient).wyUserInfoGot(0, user);
						((WiGameUserClient) httpClient).wyUserInfoModified();
					}
					else if (httpClient instanceof WiGamePaymentCallback) {
						((WiGamePaymentCallback) httpClient).onBuyProductOK(null);
						((WiGamePaymentCallback) httpClient).onBuyProductFailed(null);
					}
				} catch (Exception e) {
				} finally {
					if (httpClient != null) {
						// Shutting down the connection manager closes the connection opened for
						// the GET; it runs after the callbacks, after the early return and after a
						// swallowed exception alike.
						httpClient.getConnectionManager().shutdown();
					}
				}
			}
		}.start();
	}

	/**
	 * Builds a new client on each call, with its own connection manager, so nothing is pooled
	 * between dispatches. The timeout is in milliseconds and is narrowed to int, so a value above
	 * Integer.MAX_VALUE wraps.
	 */
	private static HttpClient createHttpClient(long timeout) {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only plain http is registered, with 80 as the default port; a URL carrying its own port
		// still uses this plain socket factory, while an https URL has no registered scheme and
		// fails inside execute, ending in the empty catch.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		
		// The same params object configures both the connection manager and the client, so both
		// see the same protocol version, charset, cookie policy and timeouts.
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// With Expect: 100-continue off the client never waits for an interim reply before sending
		// a request body; the GET sent by dispatch has no body.
		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
		// Here and for the socket read timeout below, dispatch's 0 means the call can block with
		// no time limit.
		HttpConnectionParams.setConnectionTimeout(params, (int) timeout);
		HttpConnectionParams.setSoTimeout(params, (int) timeout);
		
		// The thread-safe manager lets several threads share this client; each client here is used
		// by one thread and shut down by it.
		final ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(cm, params);
	}
}
