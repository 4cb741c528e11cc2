/*
 * Robolectric tests that run the app against the stub server. They cover the home screen's grids,
 * weather and ad banner, TsouConfig ad switches, server errors, and navigation to the list and
 * product screens. start launches an activity and, through idleUntil, waits for its background
 * fetches. resetConfig restores the static TsouConfig fields after each test, since they persist
 * across tests.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import luki.base.AppException;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import tsou.activity.zaicixi.*;
import tsou.lib.config.*;
import tsou.lib.protocol.Protocol;
import tsou.view.OtherView;
import tsou.widget.ADLayout;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Captured before any test changes the field, so resetConfig can restore it.
	 */
	private static final String SERVER_URL = TsouConfig.SERVER_URL;
	private Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		// Started once for the class and shared by every test.
		StubServer.start(8000, new File("stubs/data.json"));
	}

	@After
	public void resetConfig() {
		TsouConfig.SERVER_URL = SERVER_URL;
		TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = TsouConfig.AD_NAV_ABLE = true;
		TsouConfig.AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s), sleeping so worker threads finish and idling
	 * so their main-thread results run. It returns the final check, so callers can assert either
	 * arrival or absence.
	 */
	private static boolean idleUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return done.getAsBoolean();
	}

	private View start(Class<? extends Activity> type, Intent intent) throws Exception {
		activity = Robolectric.buildActivity(type, intent).setup().get();
		// For MainActivity it waits until ll5's first grid exists, which marks the home screen as
		// loaded; other screens return at once.
		assertTrue(idleUntil(() -> type != MainActivity.class || grid(R.id.ll5, 0) != null));
		// Returns the view passed to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private GridView grid(int layout, int index) {
		View item = ((ViewGroup) activity.findViewById(layout)).getChildAt(index);
		// Null while the layout has no child at that index, which keeps idleUntil polling.
		return item == null ? null : (GridView) item.findViewById(R.id.gv_normal);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Intent nextStarted() {
		// Takes the next recorded started intent, or null if none was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startFillsChannelGridsAndWeather() throws Exception {
		start(MainActivity.class, null);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, StaticConstant.sWidth);
		// Each row gives a layout id, a child index and the expected tile count of that grid.
		int[][] tiles = { { R.id.ll1, 0, 4 }, { R.id.ll2, 0, 3 }, { R.id.ll3, 0, 2 }, { R.id.ll3, 1, 1 }, { R.id.ll4, 0, 4 } };
		for (int[] t : tiles) {
			assertEquals(t[2], grid(t[0], t[1]).getChildCount());
		}
		View image = grid(R.id.ll2, 0).getChildAt(0).findViewById(R.id.item_image);
		// Height scales 219 of a 640-wide design; for example, a width of 320 gives 320 * 219 /
		// 640 = 109.
		assertEquals(StaticConstant.sWidth * 219 / 640, image.getLayoutParams().height);
		assertEquals("晴 12~20℃", text(R.id.weather_text));
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(R.id.weather_date));
		assertNotNull(((ImageView) activity.findViewById(R.id.weather_image)).getDrawable());
	}

	@Test
	public void adBannerShowsAdsPointsAndScrolls() throws Exception {
		start(MainActivity.class, null);
		ADLayout ad = (ADLayout) activity.findViewById(R.id.ad_lay);
		ViewGroup points = ad.getADPointLayout();
		// The caption is second to last, before the point row, because the ad images were inserted
		// at the front.
		TextView title = (TextView) ad.getChildAt(ad.getChildCount() - 2);
		assertEquals("年末大促", title.getText().toString());
		assertEquals(2, points.getChildCount());
		// The first point uses the selected drawable.
		assertEquals(R.drawable.tb1, shadowOf(((ImageView) points.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// Bottom padding scales 24 of 640 by the width; for example, a width of 320 gives 12.
		assertEquals(StaticConstant.sWidth * 24 / 640, points.getPaddingBottom());
		// 3 s fires one auto-scroll step to the second ad; the click then shows the first ad again
		// through tap navigation.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("新品上市", title.getText().toString());
		points.getChildAt(0).performClick();
		assertEquals("年末大促", title.getText().toString());
	}

	@Test
	public void adBannerFollowsTsouConfigSwitches() throws Exception {
		// Set before start so the banner is built with these values.
		TsouConfig.AD_HAS_TITLE = TsouConfig.AD_HAS_POINTS = TsouConfig.AD_NAV_ABLE = false;
		TsouConfig.AD_POINTS_POSITION = Gravity.TOP;
		start(MainActivity.class, null);
		ADLayout ad = (ADLayout) activity.findViewById(R.id.ad_lay);
		ViewGroup points = ad.getADPointLayout();
		// With the switches off, the caption and points are hidden, points have no listeners, and
		// the row uses the configured gravity.
		assertEquals(View.GONE, ad.getChildAt(ad.getChildCount() - 2).getVisibility());
		assertEquals(View.GONE, points.getVisibility());
		assertFalse(points.getChildAt(0).hasOnClickListeners());
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) points.getLayoutParams()).gravity);
	}

	@Test
	public void serverErrorsApplyNothing() throws Exception {
		// An unknown path gets 404 from the stub, which Protocol turns into AppException.
		assertThrows(AppException.class, () -> Protocol.getInstance(null).getJsonData(SERVER_URL + "missing"));
		// Points later fetches at port 1, so the ad fetch fails.
		TsouConfig.SERVER_URL = "http://127.0.0.1:1/";
		ADLayout ad = (ADLayout) new OtherView(RuntimeEnvironment.getApplication()).typeAD();
		// Polling must time out with no points added and no padding applied.
		assertFalse(idleUntil(() -> ad.getADPointLayout().getChildCount() > 0));
		assertEquals(0, ad.getADPointLayout().getPaddingBottom());
	}

	@Test
	public void channelTapOpensItsListScreen() throws Exception {
		OtherView home = (OtherView) start(MainActivity.class, null);
		// Tapping a channel tile starts ListActivity with that channel as the extra.
		grid(R.id.ll1, 0).getChildAt(0).performClick();
		Intent intent = nextStarted();
		View tagged = new View(activity);
		tagged.setTag(intent.getSerializableExtra(ListActivity.CHANNEL));
		// A bare view tagged with the channel starts the same screen, so onClick reads the channel
		// from the view's tag.
		home.onClick(tagged);
		assertEquals(tagged.getTag(), nextStarted().getSerializableExtra(ListActivity.CHANNEL));
		// Reuses the captured intent, so ListActivity gets the real channel.
		ListView list = (ListView) start(ListActivity.class, intent);
		assertEquals("新品", activity.getTitle());
		// The adapter is set only after a successful fetch.
		assertTrue(idleUntil(() -> list.getAdapter() != null));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("新品1", list.getAdapter().getItem(0).toString());
	}

	@Test
	public void productGridShowsPageTwoAndOpensAProduct() throws Exception {
		start(MainActivity.class, null);
		// ll5 shows page 2 of products; at 4 per page, 2 items means the channel has 6.
		assertEquals(2, grid(R.id.ll5, 0).getAdapter().getCount());
		assertEquals("商品5", text(R.id.item_title));
		assertEquals("￥59.90", text(R.id.item_pirce));
		assertEquals("15人购买", text(R.id.item_count));
		// The second tile opens ProductContentActivity with its bean, shown as title and price.
		grid(R.id.ll5, 0).getChildAt(1).performClick();
		TextView product = (TextView) start(ProductContentActivity.class, nextStarted());
		assertEquals("商品6\n￥69.90", product.getText().toString());
	}

	@Test
	public void emptyProductAnswerKeepsTheList() throws Exception {
		OtherView home = (OtherView) start(MainActivity.class, null);
		// A second stub answers with an empty product array.
		File data = File.createTempFile("empty", ".json");
		Files.writeString(data.toPath(), "{\"pro_list\":[]}");
		// Port 0 lets the system choose a free port, read back from the returned server.
		TsouConfig.SERVER_URL = "http://127.0.0.1:" + StubServer.start(0, data).getAddress().getPort() + "/";
		home.getInfo2();
		// The two items remain, because Async reports an empty list as FAIL and nothing is
		// applied.
		assertEquals(2, grid(R.id.ll5, 0).getAdapter().getCount());
	}
}
