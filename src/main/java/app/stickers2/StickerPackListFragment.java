/*
 * Lists sticker packs on screen. onViewCreated builds a vertical RecyclerView with a PackAdapter
 * and wires four controls to FragmentClickListener codes 0 to 3. Packs load in the background
 * through StickerPackTask. The task field holds one task reference: each restart cancels the old
 * task before creating a new one with argument 6. Restarts happen on a visible resume, on a
 * granted permission 103, and on the add-pack result 1, and onStop cancels the task and clears the
 * field. onStart uses the install state to show or hide a version notice, and onFilesLoaded opens
 * the pack editor.
 */
package app.stickers2;

import app.sticker.FileListCallback;
import app.sticker.FinishOnPermissionDialogFragment;
import packs.PackAdapter;
import app.stickers.PackDividerItemDecoration;
import app.stickers3.StickerPackTask;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevan.kiss.R;
import com.renrevan.lovestickerswautils.PackEditActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

import app.analytics.Analytics;

public class StickerPackListFragment extends Fragment implements FileListCallback {
    public static final int initialValue = 0;

    public View emptyView;
    public TextView emptyText;
    public Button gotoSettingsButton;
    public Button searchButton;
    public FloatingActionButton fab;
    public StickerPackTask task;
    public PackAdapter adapter;
    public View progressView;
    public TextView versionText;

    public int installState;
    public boolean resumed = false;

    public StickerPackListFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 comes from the add-pack intent of AddToWhatsAppClickListener. A cancelled
        // result that carries data leads to no reload, and any other result reloads the pack list.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                intent.getStringExtra("validation_error");
            } else {
                if (task != null) {
                    task.cancel(true);
                }
                task = new StickerPackTask(this, 6);
                task.execute(new Void[0]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_sticker_pack_list, viewGroup, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 103 is handled, and a grant counts only when it is the single result entry.
        if (requestCode != 103) {
            return;
        }
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (task != null) {
                task.cancel(true);
            }
            task = new StickerPackTask(this, 6);
            task.execute(new Void[0]);
            return;
        }
        // A denial, or a result with other than exactly one entry, shows the dialog built with
        // newInstance(false) instead of loading.
        FinishOnPermissionDialogFragment.newInstance(false).show(getActivity().getSupportFragmentManager(), "error_dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume while the fragment is not visible starts no load.
        if (isVisible()) {
            if (!resumed) {
                resumed = true;
            }
            if (task != null) {
                task.cancel(true);
            }
            task = new StickerPackTask(this, 6);
            task.execute(new Void[0]);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // State 0 hides the notice, 1 shows the old-version text and 2 the not-installed text,
        // both parsed as HTML. Any other value leaves the notice as it was.
        installState = Analytics.getInstallState(getContext());
        if (installState == 0) {
            versionText.setVisibility(View.GONE);
        } else if (installState == 1) {
            versionText.setText(Html.fromHtml(getString(R.string.old_version)));
            versionText.setVisibility(View.VISIBLE);
        } else if (installState != 2) {
        } else {
            versionText.setText(Html.fromHtml(getString(R.string.not_installed)));
            versionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This stops a load started in onResume from running on while the fragment is stopped, and
        // the null tells the next restart there is nothing to cancel.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new PackDividerItemDecoration(getContext(), linearLayoutManager.getOrientation(), 0));
        adapter = new PackAdapter(this, 0);
        // Stable ids let the RecyclerView match rows across reloads, provided each pack keeps the
        // same item id.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        progressView = view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.empty);
        emptyText = view.findViewById(R.id.empty_text);
        gotoSettingsButton = view.findViewById(R.id.gotosetting);
        fab = view.findViewById(R.id.fabAdd);
        gotoSettingsButton.setOnClickListener(new FragmentClickListener(this, 0));
        // The settings button starts hidden.
        gotoSettingsButton.setVisibility(View.GONE);
        searchButton = view.findViewById(R.id.search);
        searchButton.setOnClickListener(new FragmentClickListener(this, 1));
        versionText = view.findViewById(R.id.version_check);
        versionText.setOnClickListener(new FragmentClickListener(this, 2));
        fab.setOnClickListener(new FragmentClickListener(this, 3));
    }

    @Override
    public void onFilesLoaded(File file, ArrayList arrayList) {
        Intent intent = new Intent(getActivity(), PackEditActivity.class);
        // Without a folder the editor gets only the list. The raw ArrayList goes through the
        // Serializable overload of putExtra, so its elements must be serializable.
        if (file != null) {
            intent.putExtra("folder", file.getAbsolutePath());
        }
        intent.putExtra("add_uris", arrayList);
        startActivity(intent);
        Analytics.logEvent(getActivity(), "btn", "spFrag", "EdAc");
    }
}
