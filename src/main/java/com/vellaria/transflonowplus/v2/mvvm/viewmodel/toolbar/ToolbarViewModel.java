package com.vellaria.transflonowplus.v2.mvvm.viewmodel.toolbar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Whether the toolbar's context menu button shows its unread mark: true while any notification or
 * chat message is unread.
 */
public class ToolbarViewModel extends ViewModel {

    /**
     * The unread totals the mark is drawn from.
     */
    public static class UnreadData {
        private final int unreadNotifications;
        private final int unreadMessages;

        UnreadData(int unreadNotifications, int unreadMessages) {
            this.unreadNotifications = unreadNotifications;
            this.unreadMessages = unreadMessages;
        }

        public boolean showAlert() {
            return unreadNotifications > 0 || unreadMessages > 0;
        }
    }

    @Inject
    NotificationsModel notificationsModel;

    @Inject
    ChatModel chatModel;

    private final MutableLiveData<UnreadData> unreadEvent = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int unreadNotifications;
    private int unreadMessages;

    public ToolbarViewModel() {
        AppComponentProvider.getAppComponent().inject(this);
        subscriptions.add(notificationsModel.getMetaDataObs().subscribe(metaData -> {
            unreadNotifications = metaData.getTotalUnread().count;
            publish();
        }));
        Subscription chat = chatModel.metadataFlow().data().subscribe(metadata -> {
            unreadMessages = metadata.getTotalCount().getRawValue();
            publish();
        });
        subscriptions.add(chat);
        chatModel.loadMetadata();
    }

    public LiveData<UnreadData> getUnreadEvent() {
        return unreadEvent;
    }

    private void publish() {
        unreadEvent.postValue(new UnreadData(unreadNotifications, unreadMessages));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.unsubscribe();
    }
}
