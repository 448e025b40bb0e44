/*
 * Fragment showing the dashboard as a vertical list of rows. It observes the host activity's
 * dashboard LiveData and, on each model, rebuilds the adapter's row lists and redraws everything.
 * The host must be a DashboardActivity.
 */
package app.common.core.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.remotrcloud.activities.WebPageActivity;
import com.gartaren.remotrcloud.adapters.DashboardAdapter;
import com.gartaren.remotrcloud.models.DashboardGameModel;
import com.gartaren.remotrcloud.models.DashboardModel;
import com.gartaren.vortex.R;

import java.util.List;
import java.util.Map;

/**
 * The dashboard's rows: featured games, the user's and the service's lists, then one row per
 * category, from the last dashboard the activity loaded (and each one it loads later).
 */
public class DashboardGridFragment extends Fragment {

    /**
     * Created in onCreateView, so it is null until the view exists.
     */
    public DashboardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView; attachToRoot is false because the fragment
        // manager adds the view to the container.
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_dashboard_grid, container, false);
        grid.setLayoutManager(new LinearLayoutManager(grid.getContext()));
        adapter = new DashboardAdapter(grid.getContext());
        // The footer row opens the game-suggestion page in WebPageActivity.
        adapter.footerClickListener = v -> {
            Intent intent = new Intent(v.getContext(), WebPageActivity.class);
            intent.putExtra("PARAMETER_URL", getString(R.string.suggest_game_url));
            startActivity(intent);
        };
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashboardActivity) requireActivity()).dashboardLiveData.observe(getViewLifecycleOwner(), event -> {
            // Observing with the view's lifecycle owner removes the observer when the view is
            // destroyed. hasBeenHandled is not checked, so the latest dashboard is drawn again
            // whenever the view is recreated.
            if (event != null) {
                show(event.content);
            }
        });
    }

    /**
     * The model must not be null. The fixed rows keep this order and skip empty ones: with no
     * favorites, two last played, popular null and five recent, categoryOrder becomes LAST_PLAYED,
     * RECENTLY_ADDED.
     */
    public void show(DashboardModel model) {
        adapter.model = model;
        adapter.categoryOrder.clear();
        addIfAny("FAVORITES", model.favoritesGamesList);
        addIfAny("LAST_PLAYED", model.lastPlayedGamesList);
        addIfAny("POPULAR", model.popularGamesList);
        addIfAny("RECENTLY_ADDED", model.recentlyAddedGamesList);
        // Category rows follow the map's iteration order; a null map gives no category rows.
        adapter.categories.clear();
        if (model.categoriesList != null) {
            for (Map.Entry<String, List<DashboardGameModel>> category : model.categoriesList.entrySet()) {
                adapter.categories.add(new DashboardAdapter.Category(category.getKey(), category.getValue()));
            }
        }
        // A full redraw, since both row lists may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Null and empty lists are treated alike: the row is left out.
     */
    private void addIfAny(String key, List<DashboardGameModel> games) {
        if (games != null && !games.isEmpty()) {
            adapter.categoryOrder.add(key);
        }
    }
}
