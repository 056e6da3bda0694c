/*
 * Shows the signed-in user's groups in a list, with a banner ad and an empty-state panel.
 * onCreateView inflates the layout, looks up the views, builds the login session and, when there
 * is a connection and no VPN, calls loadGroups. loadGroups shows a blocking spinner and sends the
 * stored uid through the Retrofit service. The asynchronous callbacks then fill the shared groups
 * list and its adapter, swap the list and empty views, or send the user back to login.
 * onDestroyView empties the view cache through clearState.
 */
package com.valdevio.maker.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.valdevio.maker.R;
import com.valdevio.maker.adapter.GroupAdapter;
import com.valdevio.maker.ads.AdIds;
import com.valdevio.maker.api.ApiInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.valdevio.maker.valdevio.activity.LoginActivity;
import com.valdevio.maker.valdevio.helper.AppConfig;
import com.valdevio.maker.valdevio.helper.KeyPreferences;
import com.valdevio.maker.valdevio.helper.LoginPreferences;
import com.valdevio.maker.valdevio.model.GroupRequest;
import com.valdevio.maker.valdevio.model.GroupResponce;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupFragment extends BaseFragment {
    private LoginPreferences session;

    private LinearLayout emptyLayout;
    private AdIds adsHelper;
    private LinearLayout adsLayout;
    private ListView groupList;
    private HashMap viewCache;
    /**
     * Owned by the fragment and handed to each GroupAdapter by reference; it is cleared only once
     * a 200 response with no error code arrives.
     */
    private final ArrayList<GroupResponce> groups = new ArrayList<GroupResponce>();

    /**
     * Must run after onCreateView, since it reads session and requireContext(); with session still
     * null it throws before any request is sent.
     */
    private final void loadGroups() {
        final Ref.ObjectRef ref = new Ref.ObjectRef();

        KProgressHUD progressHud = KProgressHUD.create(this.requireContext());

        progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressHud.setWindowColor(this.getResources().getColor(R.color.background));
        // The user cannot dismiss the spinner, so only the two callbacks below take it down.
        progressHud.setCancellable(false);
        progressHud.setAnimationSpeed(2);
        progressHud.setDimAmount(0.5F);
        progressHud.show();
        // The HUD is kept in ref.element so both callbacks can read it back and call dismiss() on it.
        ref.element = progressHud;
        ApiInterface apiService = getAppService();
        GroupRequest request = new GroupRequest();
        if (session == null) {
            Intrinsics.throwNpe();
        }
        request.setuid(session.getUid());
        // The request body holds only the uid; Retrofit serialises it through the converter
        // factory configured on the service.
        final Call responseBodyCall = apiService.fetchGroups(request);


        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so they may touch views directly.
        responseBodyCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(response, "response");
                ((KProgressHUD) ref.element).dismiss();
                // A null body also leaves ex null and takes the list branch: a non-200 code
                // returns at once, while a 200 code makes the body dereference throw and the catch
                // return.
                String ex = response.body() == null ? null : ((GroupResponce) response.body()).getEx$app_release();
                boolean hasEx;
                if (ex == null) {
                    try {

                        // Returning before clear() keeps the previous groups and views on screen
                        // for a non-200 reply.
                        if (response.code() != 200) {
                            return;
                        }
                        GroupFragment.this.groups.clear();

                        // A null child list leaves groups cleared but the list and empty views
                        // unchanged.
                        if (((GroupResponce) response.body()).getChilds$app_release() != null) {
                            if (((GroupResponce) response.body()).getChilds().size() > 0) {

                                LinearLayout emptyView = GroupFragment.this.emptyLayout;
                                emptyView.setVisibility(View.GONE);

                                GroupFragment.this.groupList.setVisibility(View.VISIBLE);
                                int count = ((GroupResponce) response.body()).getChilds$app_release().size();
                                int i = 0;

                                while (i < count) {
                                    GroupResponce data = new GroupResponce();
                                    data.setChilds$app_release(((GroupResponce) response.body()).getChilds$app_release());

                                    GroupFragment.this.groups.add(data);

                                    // requireContext() throws once the fragment is detached, so
                                    // the adapter is only built while an activity is attached.
                                    if (GroupFragment.this.getActivity() != null) {
                                        Context requiredContext = GroupFragment.this.requireContext();
                                        Intrinsics.checkExpressionValueIsNotNull(requiredContext, "requireContext()");
                                        GroupAdapter adapter = new GroupAdapter(requiredContext, R.layout.row_group, GroupFragment.this.groups);

                                        ListView listView = GroupFragment.this.groupList;
                                        if (listView == null) {
                                            Intrinsics.throwNpe();
                                        }
                                        listView.setAdapter(adapter);

                                    }


                                    ++i;
                                }

                            } else {
                                // An empty child list shows the empty panel and hides the list
                                // instead.
                                LinearLayout emptyView = GroupFragment.this.emptyLayout;

                                emptyView.setVisibility(View.VISIBLE);
                                ListView listView = GroupFragment.this.groupList;
                                if (listView == null) {
                                    Intrinsics.throwNpe();
                                }

                                listView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception exception) {


                        // Any exception while filling the list is dropped here, so the session
                        // check below never runs for this response.
                        return;
                    }

                    // A body parsed without an error code can never trigger the logout path below.
                    hasEx = false;
                } else {
                    hasEx = true;
                }

                // code "01" means the session is no longer valid: clear it and go back to login,
                // while the screen is still there
                if (hasEx && GroupFragment.this.isAdded() && StringsKt.equals(ex, "01", true)) {
                    LoginPreferences loginSession = GroupFragment.this.session;
                    if (loginSession == null) {
                        Intrinsics.throwNpe();
                    }

                    // The stored login is wiped before LoginActivity starts, so that screen opens
                    // with no session.
                    loginSession.clear();
                    Activity fragmentActivity = GroupFragment.this.getActivity();
                    Intent intent = new Intent(fragmentActivity, LoginActivity.class);
                    // CLEAR_TOP with NEW_TASK starts login apart from the current stack, and the
                    // host activity is then finished so back cannot return to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GroupFragment.this.startActivity(intent);
                    fragmentActivity = GroupFragment.this.getActivity();
                    if (fragmentActivity == null) {
                        Intrinsics.throwNpe();
                    }

                    fragmentActivity.finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Intrinsics.checkParameterIsNotNull(call, "call");
                Intrinsics.checkParameterIsNotNull(t, "t");
                // The call is cancelled and the spinner dismissed on every failure, before any
                // message is chosen.
                call.cancel();
                ((KProgressHUD) ref.element).dismiss();
                // Only a throwable whose text matches this message shows a toast, and only while the
                // screen is still there; every other failure stays silent once the HUD is handled.
                if (GroupFragment.this.isAdded() && StringsKt.equals(t.toString(), "java.net.SocketException: Network is unreachable", true)) {
                    Toast.makeText(GroupFragment.this.requireContext(), "Network is Unrechable", Toast.LENGTH_LONG)
                            .show();
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases cached views once the view hierarchy is gone.
        this.clearState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_group, container, false);

        Context requiredContext = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requiredContext, "requireContext()");

        new KeyPreferences(requiredContext);
        this.groupList = rootView.findViewById(R.id.list_group);
        this.emptyLayout = rootView.findViewById(R.id.li_empty);

        Context sessionContext = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(sessionContext, "requireContext()");

        // The session must exist before loadGroups, which reads its uid.
        this.session = new LoginPreferences(sessionContext);

        Activity fragmentActivity = this.getActivity();
        this.adsHelper = new AdIds(fragmentActivity);


        adsLayout = rootView.findViewById(R.id.li_ads);
        // The banner is requested on every view creation, whether or not groups load.
        adsHelper.showBanner(adsLayout);


        Context networkContext = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(networkContext, "requireContext()");

        boolean ready;
        // Offline shows a short toast and sends no request.
        if (AppConfig.isConnected(networkContext)) {
            ready = this.isAdded();
            if (ready) {
                fragmentActivity = this.getActivity();
            }

            // With a VPN active, no request is sent and no message is shown, so the screen stays
            // as inflated.
            if (!AppConfig.isVpnActive(networkContext)) {
                this.loadGroups();
            }
        } else {
            Toast.makeText(this.getActivity(), "No internet connection", Toast.LENGTH_SHORT)
                    .show();
        }

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearState() {
        // Clears the cache only if it has been created; a null map is skipped.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
