/*
 * Lists chat rooms in a swipe-to-refresh list, grouped under a header for each recipient type, and
 * opens a conversation when a room is tapped. Rooms are loaded by a GetMessageReportOperation on
 * every resume and on every pull. The observer stores the result, and prepareAdapterModel rebuilds
 * the flat header-and-room list inside the one list the adapter was built over. An empty result
 * swaps the list for an empty-state view. A host activity that implements OnRoomClickedListener
 * takes room taps; otherwise the fragment starts the message screen itself.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessageReportOperation;
import com.vellaria.transflonowplus.ui.adapters.base.HeaderDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.chat.all.ChatItemDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.chat.all.ChatsDelegatingAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.ui.widgets.TransfloSwipeRefreshLayout;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class MessagesRoomsFragment extends BaseListFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which onSaveInstanceState stores the flat header-and-room list.
     */
    private static final String KEY_ADAPTER_DATA_MODEL = "adapter_data_model_key";

    private ChatRoomsHelper mChatRoomsHelper;
    private ChatsDelegatingAdapter mAdapter;
    /**
     * The list the adapter was created over; it is only cleared and refilled, never replaced, so
     * the adapter always sees the same list.
     */
    private ArrayList<DelegateAdapterDataModel> mAdapterDataModel;

    private OnRoomClickedListener onRoomClickedListener;
    private TransfloSwipeRefreshLayout mSwipeToRefresh;

    private View list;
    /**
     * Empty-state container, shown instead of the list when no rooms come back.
     */
    private View noChatView;

    /**
     * Set by injection in onCreate; fetch results are dropped while it is null.
     */
    @Inject
    MessageDispatcher messageDispatcher;

    public interface OnRoomClickedListener {

        void onRoomChatClicked(String recipientId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before anything reads messageDispatcher.
        AppComponentProvider.getAppComponent().inject(this);
        if (null == mAdapterDataModel) {
            mAdapterDataModel = new ArrayList<>();
        }
        mAdapter = new ChatsDelegatingAdapter(getActivity(), mAdapterDataModel);
        setListAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fleet_chat_list, container, false);
        list = view.findViewById(android.R.id.list);
        noChatView = view.findViewById(R.id.no_chat_view_container);
        // The inflated layout is wrapped in a refresh layout created in code, and the wrapper, not
        // the layout, is returned as the root view.
        mSwipeToRefresh = new TransfloSwipeRefreshLayout(getActivity());
        mSwipeToRefresh.setOnRefreshListener(this);
        mSwipeToRefresh.addView(view);
        mSwipeToRefresh.setPullableIds(android.R.id.list);
        mSwipeToRefresh.setColorSchemeResources(R.color.blue_default,
                R.color.white,
                R.color.blue_default,
                R.color.white);
        AppCompatImageView emptyIcon = noChatView.findViewById(R.id.emptyIcon);
        emptyIcon.setImageResource(R.drawable.ic_chat_unselected);
        return mSwipeToRefresh;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface leaves the listener null, and taps then
        // start the message screen directly.
        if (context instanceof OnRoomClickedListener) {
            onRoomClickedListener = (OnRoomClickedListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rooms are reloaded each time the fragment resumes, so coming back from a conversation
        // starts a new load.
        getMessageCount(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_ADAPTER_DATA_MODEL, mAdapterDataModel);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The item at this position is expected to be a chat room entry, although header rows
        // share the same flat list.
        ChatItemDelegateAdapter.ChatItemDataModel data =
                (ChatItemDelegateAdapter.ChatItemDataModel) ((ChatsDelegatingAdapter) getListAdapter()).getItem(position);
        ChatRoomsHelper.ChatRoomHelper room = data.getData();

        if (null == onRoomClickedListener) {
            startActivity(new MessageIntentBuilder(getActivity(), room.getRecipientId()).buildMessageIntent());
        } else {
            onRoomClickedListener.onRoomChatClicked(room.getRecipientId());
        }
    }

    @Override
    public void onRefresh() {
        if (!isDetached()) {
            // A pull-to-refresh reads from cache and cloud sources.
            getMessageCount(true);
        }
    }

    /**
     * Starts one operation that reads the room list, from cache and cloud sources when the flag is
     * true or from cache only when it is false, and hands the result to prepareAdapterModel
     * through the observer. It returns at once when there is no context, as after the fragment is
     * detached.
     */
    private void getMessageCount(boolean cache) {
        Context context = getContext();

        if (null == context) {
            return;
        }

        Processor<ChatRoomsHelper> processor = new Processor<>();

        processor.performOperation(Processor.getId(),
                new GetMessageReportOperation(context.getApplicationContext(),
                        cache ? "cache_cloud_sources" : "cache_only"),
                new SimpleObserver<ChatRoomsHelper>() {

                    @Override
                    public void onNext(ChatRoomsHelper rooms) {
                        // Results are ignored when injection has not set the dispatcher or the
                        // fragment is detached. The refresh spinner is stopped only when a result
                        // is used.
                        if (null != messageDispatcher) {
                            if (isDetached()) {
                                return;
                            }
                            mChatRoomsHelper = rooms;
                            mSwipeToRefresh.setRefreshing(false);
                            prepareAdapterModel();
                        }
                    }

                });
    }

    /**
     * Rebuilds the adapter list from mChatRoomsHelper. Rooms are grouped by recipient type in a
     * TreeMap, so groups come out in ascending string order. A null type is treated as the empty
     * string and so comes first. Each group adds one header followed by its rooms in their
     * original order; for example, types "fleet", null and "driver" give headers "", "driver",
     * "fleet". A null helper or an empty room list shows the empty view and leaves the adapter
     * list as it was.
     */
    private void prepareAdapterModel() {
        if (null != mChatRoomsHelper
                && !mChatRoomsHelper.getChatRoomsList().isEmpty()) {

            showEmptyChatView(false);

            List<DelegateAdapterDataModel> delegateAdapterData = new ArrayList<>();

            Map<String, List<ChatRoomsHelper.ChatRoomHelper>> roomMap = new TreeMap<>();
            //first we separate rooms to map by type

            for (ChatRoomsHelper.ChatRoomHelper room : mChatRoomsHelper.getChatRoomsList()) {
                String roomType = room.getRecipientType();
                if (null == roomType) {
                    roomType = "";
                }

                if (!roomMap.containsKey(roomType)) {
                    roomMap.put(roomType, new ArrayList<>());
                }

                List<ChatRoomsHelper.ChatRoomHelper> rooms = roomMap.get(roomType);
                rooms.add(room);
            }

            //now create data model for delegate adapter

            for (Map.Entry<String, List<ChatRoomsHelper.ChatRoomHelper>> entry : roomMap.entrySet()) {
                delegateAdapterData.add(new HeaderDelegateAdapter.HeaderDataModel(entry.getKey()));

                for (ChatRoomsHelper.ChatRoomHelper room : entry.getValue()) {
                    delegateAdapterData.add(new ChatItemDelegateAdapter.ChatItemDataModel(room));
                }
            }

            // The adapter's own list is refilled in place, and notifyDataSetChanged redraws the
            // rows.
            mAdapterDataModel.clear();
            mAdapterDataModel.addAll(delegateAdapterData);
            mAdapter.notifyDataSetChanged();

        } else {
            showEmptyChatView(true);
        }
    }

    /**
     * Shows either the empty-state view or the list, never both.
     */
    private void showEmptyChatView(boolean show) {
        if (show) {
            noChatView.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            noChatView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }
}
