/*
 * A test screen whose buttons put made-up batches into the shared queue, one button each for not
 * sent, sent and failed, plus one that deletes all batches of the current user. Each add button
 * builds a Batch through newBatch, which fills fixed fleet, user and file values. It takes its
 * document list and field map from mock, which picks one of three sample sets by the current
 * second. Every change goes through the QueueManager singleton fetched in onCreate.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.queue;

import android.os.Bundle;
import android.util.ArrayMap;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.RoomDocument;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.BaseActivity;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueActivityAdmin extends BaseActivity {

    public QueueManager queueManager;

    /**
     * Pairs the document list and field map so mock can return both together.
     */
    private static class Mock{
        public final List<RoomDocument> documents;
        public final Map<String, String> fieldMap;

        private Mock(List<RoomDocument> documents, Map<String, String> fieldMap) {
            this.documents = documents;
            this.fieldMap = fieldMap;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        queueManager = QueueManager.getInstance();

        setContentView(R.layout.activity_queue_admin);

        // Each click builds a fresh batch, so ids and timestamps come from the time of the click,
        // not from onCreate.
        findViewById(R.id.bt_add_new_batch).setOnClickListener(v -> queueManager.add(newBatch(Batch.STATE.NOT_SENT)));
        findViewById(R.id.bt_add_completed_batch).setOnClickListener(v -> queueManager.add(newBatch(Batch.STATE.SENT)));
        findViewById(R.id.bt_add_failed_batch).setOnClickListener(v -> queueManager.add(newBatch(Batch.STATE.FAILED)));
        findViewById(R.id.bt_delete_all).setOnClickListener(v -> queueManager.deleteAllForCurrentUser());
    }

    private Batch newBatch(Batch.STATE state) {
        // File.length returns 0 when this file does not exist, so the batch size is then 0.
        final File workItemFile = new File("/sdcard/Android/data/com.vellaria.transflonowplus/files/Pictures/TRANSFLO/tmp/test.user@mail.example_batch_c367da2a-6efd-4401-8814-6d87cea4171a.zip");

        final Mock mock = mock();
        // The id is the current millisecond as text, so two batches built in the same millisecond
        // share an id.
        return new Batch(System.currentTimeMillis()+"",
                workItemFile.getPath(),
                "TESTFLEET",
                "test.user@mail.example",
                workItemFile.length(),
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                state,
                PTCUploadReport.empty(),
                mock.documents,
                mock.fieldMap,
                new ArrayMap<>());
    }

    private Mock mock(){
        // Whole seconds since the epoch, mod 3, choose the sample. For example, 1000000005000 ms
        // gives 1000000005 s, and 1000000005 mod 3 is 0, which gives case 0.
        final int r = (int)(System.currentTimeMillis() / 1000 % 3);

        List<RoomDocument> documents = new ArrayList<>();
        Map<String, String> fieldMap = new HashMap<>();

        switch (r){
            case 0:
                documents.add(new RoomDocument("1.jpg", "Document", "BOL"));
                fieldMap.put("loadnum", "1234");
                break;
            case 1:
                documents.add(new RoomDocument("1.jpg", "Document", "CAT"));
                documents.add(new RoomDocument("2.jpg", "Document", "BOL"));
                fieldMap.put("loadnum", "abcdef-123");
                break;
            // Reached only when r is 2, since the current time is positive and the remainder is 0
            // to 2.
            default:
                documents.add(new RoomDocument("1.jpg", "Document", "CAT"));
                break;
        }

        return new Mock(documents, fieldMap);
    }
}
