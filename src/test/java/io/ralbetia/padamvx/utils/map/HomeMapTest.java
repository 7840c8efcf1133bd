package io.ralbetia.padamvx.utils.map;

import static server.TestRuns.await;
import server.TestRuns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import io.ralbetia.Ralbetia;
import io.ralbetia.RalbetiaUserType;
import io.ralbetia.models.backend.PCustomer;
import io.ralbetia.models.backend.PFavorites;
import io.ralbetia.models.backend.PNode;
import io.ralbetia.models.backend.PPosition;
import io.ralbetia.services.PositionType;
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views.FavoriteBottomSheetView;
import io.ralbetia.padamvx.userinfo.account.editfavorites.FavoriteDelegate;
import io.ralbetia.models.frontend.server.PCustomServer;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.InputDelegate;
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.interfaces.NodeSelectionDelegate;
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views.NodeSelectionView;
import io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views.ReadySearchView;
import io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views.PropositionsSliderDelegate;
import io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views.RidePropositionsView;
import io.ralbetia.models.backend.PProposition;
import io.ralbetia.services.PBookingSearchService;
import io.ralbetia.padamvx.utils.map.cluster.PNodeClusterManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.search.LocationOrSearchFunction;

import server.LocalServer;

import storage.SharedPreferencesStorage;

/**
 * The home map: the territory's stops from search-nodes drawn on the map, a tapped stop's card offering it as pickup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
        Context context = TestRuns.connectedContext();
        Ralbetia.INSTANCE.initWith(context, RalbetiaUserType.CUSTOMER, null, new PCustomServer("local", server.url()),
                context.getSharedPreferences("home-test", Context.MODE_PRIVATE), "1.0");
        Ralbetia.INSTANCE.getTutorialManager().init(new storage.SharedPreferencesStorage(context.getSharedPreferences("home-test", Context.MODE_PRIVATE)));
        AtomicReference<String> token = new AtomicReference<>();
        Ralbetia.INSTANCE.getApi().signup("Ana", "Lee", "ana@example.org", "+33600000000", false, "secret123", "secret123", null,
                value -> { token.set(value); return Unit.INSTANCE; },
                (message, status, body) -> { throw new AssertionError(status + " " + message); });
        Ralbetia.INSTANCE.setToken(await(token::get));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static AppCompatActivity screen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void stopsAreDrawnAndATappedStopIsOfferedAsPickup() throws InterruptedException {
        AppCompatActivity activity = screen();
        FrameLayout card = new FrameLayout(activity);
        FrameLayout mapFrame = new FrameLayout(activity);
        mapFrame.setId(android.view.View.generateViewId());
        activity.setContentView(mapFrame);
        mapFrame.addView(card);
        MapFragment map = MapFragment.Companion.newInstance(new LatLng(47.323, 5.027), null);
        activity.getSupportFragmentManager().beginTransaction().add(mapFrame.getId(), map).commitNow();
        GoogleMap googleMap = await(map::getMap);

        AtomicReference<PNode> pickup = new AtomicReference<>();
        NodeSelectionDelegate selection = new NodeSelectionDelegate() {
            @Override public void onClickFocusNodePosition(PNode node) { }
            @Override public void onClickCloseSelection() { }
            @Override public void onClickSetPickup(PNode node) { pickup.set(node); }
            @Override public void onClickSetDropoff(PNode node) { }
        };
        PNodeClusterManager clusters = new PNodeClusterManager(activity, googleMap,
                node -> new NodeSelectionView(activity, card, node, selection));
        AtomicReference<Boolean> shown = new AtomicReference<>();
        new NodesInMapManager(map, clusters).displayNodes(() -> { shown.set(true); return Unit.INSTANCE; },
                message -> { throw new AssertionError(message); });
        await(shown::get);

        Marker stop = googleMap.getMarkers().get(0);
        assertEquals("Gare Centrale", stop.getTitle());
        googleMap.clickMarker(stop);
        card.findViewById(R.id.btn_set_pickup).performClick();
        assertEquals("Gare Centrale", pickup.get().getName());
    }

    @Test
    public void theSearchBarsGoButtonBringsPropositions() throws InterruptedException {
        AtomicReference<ArrayList<PNode>> stops = new AtomicReference<>();
        Ralbetia.INSTANCE.getApi().searchNodes(null, null, null, 10,
                nodes -> { stops.set(nodes); return Unit.INSTANCE; },
                (message, status) -> { throw new AssertionError(status + " " + message); });
        PBookingSearchService service = Ralbetia.INSTANCE.getBookingSearchService();
        service.setDeparture(await(stops::get).get(0));
        service.setDestination(stops.get().get(2));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        service.getSearch().setDateTime(tomorrow.getTime());
        AppCompatActivity activity = screen();
        FrameLayout bar = new FrameLayout(activity);
        activity.setContentView(bar);
        new ReadySearchView(activity, new InputDelegate() {
            @Override public void onClickInput(String input, boolean isFromInput) { }
            @Override public void onClickCalendar() { }
            @Override public void onClickSeats() { }
        }, bar, service.getSearch(), true);

        bar.findViewById(R.id.button_go).performClick();
        await(() -> service.getState() == PBookingSearchService.State.PROPOSITIONS ? true : null);
        assertFalse(service.getSearch().getPropositions().isEmpty());
    }

    @Test
    public void theHomeSheetsFavouriteOffersTheSavedAddress() throws InterruptedException {
        AtomicReference<PFavorites> saved = new AtomicReference<>();
        Ralbetia.INSTANCE.getApi().setFavorite(new PPosition(PositionType.GOOGLE, "Home", "12 Rue Monge", 47.32, 5.03, null), null,
                (favorites, message) -> { saved.set(favorites); return Unit.INSTANCE; },
                (message, status) -> { throw new AssertionError(status + " " + message); });
        // the profile is asked for once the favourite is stored
        await(saved::get);
        AtomicReference<PCustomer> profile = new AtomicReference<>();
        Ralbetia.INSTANCE.getApi().getCustomerProfile((popup, customer, favorites, locals) -> {
            customer.setFavorites(favorites);
            profile.set(customer);
            return Unit.INSTANCE;
        }, (message, status) -> { throw new AssertionError(status + " " + message); });
        Ralbetia.INSTANCE.setUser(await(profile::get));
        AppCompatActivity activity = screen();
        FrameLayout sheet = new FrameLayout(activity);
        activity.setContentView(sheet);
        AtomicReference<PPosition> chosen = new AtomicReference<>();
        new FavoriteBottomSheetView(activity, new FavoriteDelegate() {
            @Override public void onClickFavorite(PPosition favorite, int position, String tag) { chosen.set(favorite); }
            @Override public void onClickSettingsFavorite(String tag) { }
        }, (history, position, tag) -> { }, sheet);
        RecyclerView favorites = sheet.findViewById(R.id.recycler_favorites);
        favorites.measure(1000, 1000);
        favorites.layout(0, 0, 1000, 1000);

        favorites.getChildAt(0).findViewById(R.id.btn_favorite).performClick();
        assertEquals("12 Rue Monge", chosen.get().getAddress());
    }

    @Test
    public void theSliderTellsWhichPropositionIsPicked() throws InterruptedException {
        AtomicReference<ArrayList<PNode>> stops = new AtomicReference<>();
        Ralbetia.INSTANCE.getApi().searchNodes(null, null, null, 10,
                nodes -> { stops.set(nodes); return Unit.INSTANCE; },
                (message, status) -> { throw new AssertionError(status + " " + message); });
        PBookingSearchService service = Ralbetia.INSTANCE.getBookingSearchService();
        service.setSearch(await(stops::get).get(0), stops.get().get(2));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        service.getSearch().setDateTime(tomorrow.getTime());
        service.searchRides((message, status) -> { throw new AssertionError(status + " " + message); });
        List<PProposition> propositions = await(() -> service.getSearch().getPropositions().isEmpty() ? null : service.getSearch().getPropositions());
        Ralbetia.INSTANCE.getTutorialManager().init(new SharedPreferencesStorage(context().getSharedPreferences("home-test", Context.MODE_PRIVATE)));
        AppCompatActivity activity = screen();
        FrameLayout block = new FrameLayout(activity);
        activity.setContentView(block);
        AtomicReference<PProposition> selected = new AtomicReference<>();
        RidePropositionsView slider = new RidePropositionsView(activity, new PropositionsSliderDelegate() {
            @Override public void propositionSelected(PProposition proposition) { selected.set(proposition); }
            @Override public void propositionValidated(PProposition proposition) { }
        }, block, propositions);
        block.measure(1000, 1000);
        block.layout(0, 0, 1000, 1000);
        await(selected::get);
        assertEquals(propositions.get(0).getId(), selected.get().getId());

        RecyclerView cards = slider.getView().findViewById(R.id.list_ride_propositions);
        cards.getChildAt(1).performClick();
        await(() -> { block.layout(0, 0, 1000, 1000); return selected.get() != propositions.get(0) ? true : null; });
        assertEquals(propositions.get(1).getId(), selected.get().getId());
    }

    @Test
    public void aTypedAddressBecomesTheSearchsDeparture() {
        PBookingSearchService service = Ralbetia.INSTANCE.getBookingSearchService();
        service.setSearch(null, null);
        new LocationOrSearchFunction("12 Rue Monge", true).invoke(47.32, 5.03);
        assertEquals(PBookingSearchService.State.DEPARTURE_SET, service.getState());
        assertEquals("12 Rue Monge", ((PPosition) service.getDeparture()).getAddress());
        assertEquals(5.03, service.getDeparture().getPosition().getLongitude(), 0.0);
    }
}
