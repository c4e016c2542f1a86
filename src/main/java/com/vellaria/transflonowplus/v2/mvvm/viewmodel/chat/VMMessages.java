package com.vellaria.transflonowplus.v2.mvvm.viewmodel.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;

import javax.inject.Inject;

import rx.Subscription;

/**
 * The badge text of the unread chat messages of all fleets; empty when there are none.
 */
public class VMMessages extends androidx.lifecycle.ViewModel {

    @Inject
    ChatModel chatModel;

    private final MutableLiveData<String> messagesCount = new MutableLiveData<>();
    private final Subscription subscription;

    public VMMessages() {
        AppComponentProvider.getAppComponent().inject(this);
        subscription = chatModel.metadataFlow().data()
                .subscribe(metadata -> messagesCount.postValue(metadata.getTotalCount().getDisplayValue()));
        chatModel.loadMetadata();
    }

    public LiveData<String> getMessagesCount() {
        return messagesCount;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscription.unsubscribe();
    }
}
