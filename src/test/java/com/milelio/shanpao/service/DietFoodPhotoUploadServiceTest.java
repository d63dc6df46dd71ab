package com.milelio.shanpao.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.zendarel.component.network.TestApiServer;

import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The food photo upload reports its result, success or failure, to the screen waiting for it. */
@RunWith(RobolectricTestRunner.class)
public class DietFoodPhotoUploadServiceTest {

    private FoodEvent received;

    public void onEvent(FoodEvent event) {
        received = event;
    }

    @Test
    public void aRefusedUploadIsReportedAsFailed() throws Exception {
        TestApiServer.initApp();
        TestApiServer.signIn(7, "token-7");
        File photo = File.createTempFile("food", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        EventBus.getDefault().register(this);
        try (TestApiServer server = new TestApiServer()) {
            server.serveRaw(200, "{\"error\":1,\"msg\":\"file too large\"}");
            DietFoodPhotoUploadService service = Robolectric.buildService(DietFoodPhotoUploadService.class).create().get();
            service.onHandleIntent(new Intent().putExtra(DietFoodPhotoUploadService.NEED_UPLOAD_PIC_PATH, photo.getPath()));
            assertEquals(8, received.eventType);
            assertEquals(-1L, received.picId);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
