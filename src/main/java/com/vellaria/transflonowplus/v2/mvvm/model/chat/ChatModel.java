package com.vellaria.transflonowplus.v2.mvvm.model.chat;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.Flow;
import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.Message;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageID;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepo;

import javax.inject.Inject;

import rx.Observable;

/**
 * Publishes the chat rooms' unread counts through metadataFlow, reloading them when the message
 * report or the rooms change.
 */
public class ChatModel extends BaseModel {
    private static final int SUB_METADATA = 1;

    @Inject
    ChatMessageRepo chatRepo;

    private final Flow<ChatMetadata> metadataFlow;

    public ChatModel() {
        AppComponentProvider.getAppComponent().inject(this);
        metadataFlow = new Flow<>();
    }

    public Flow<ChatMetadata> metadataFlow() {
        return metadataFlow;
    }

    /**
     * A load still running is dropped for the new one. Failures keep the last counts.
     */
    public void loadMetadata() {
        unSubscribe(SUB_METADATA);
        addSubscription(SUB_METADATA, Observable.fromCallable(this::fetchMetadata)
                .compose(applySchedulers())
                .subscribe(metadata -> {
                    unSubscribe(SUB_METADATA);
                    metadataFlow.onSuccess(metadata);
                }, error -> {
                    unSubscribe(SUB_METADATA);
                    Log.w(ChatModel.class.getSimpleName(), String.valueOf(error.getMessage()));
                }));
    }

    private ChatMetadata fetchMetadata() throws ExceptionMVVM {
        try {
            return chatRepo.getMetadata();
        } catch (JustThrowable throwable) {
            throw new ExceptionMVVM(throwable.getErrorCode(), throwable.getMessage());
        }
    }

    /**
     * The fleet's room is read: its count drops to 0 at once, here and in the stored rooms.
     */
    public void markAllAsReadForFleet(String fleetId) {
        Observable.fromCallable(() -> {
            chatRepo.markAllAsReadForFleet(fleetId);
            return true;
        }).compose(applySchedulers())
                .subscribe(done -> { }, error -> Log.w(ChatModel.class.getSimpleName(), String.valueOf(error.getMessage())));

        if (metadataFlow.hasData()) {
            metadataFlow.onSuccess(metadataFlow.data().getValue().withFleetRead(fleetId));
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.id) {
            // the message report or the rooms changed
            case MessageID.MESSAGES_REPORT_UPDATE:
            case MessageID.MESSAGE_ROOMS_UPDATE:
                loadMetadata();
                break;
        }
    }
}
