/*
 * Saves two breadcrumbs for a registered driver, opens BreadcrumbActivity and checks that its
 * markers are labelled 0 and 1 in save order and that tapping marker 1 shows the second point's
 * coordinates.
 */
package com.vellaria.transflonowplus.ui.activities.breadcrumb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.processor.operations.impl.breadcrumb.SaveBreadcrumbOperation;

import org.junit.Test;

public class BreadcrumbActivityTest extends AppTest {

    @Test
    public void theStoredBreadcrumbsAreMarkedInOrder() throws Throwable {
        registerDriver();
        new SaveBreadcrumbOperation(app, at(42.50, -90.66)).doWork();
        Thread.sleep(5); // the rows are ordered by their save time alone
        new SaveBreadcrumbOperation(app, at(42.10, -90.20)).doWork();
        Activity map = launch(BreadcrumbActivity.class).get();
        // Waits until the map shows marker 1, so both markers are in place.
        settleUntil(() -> texts(map).contains("1"));
        assertTrue(texts(map).contains("0"));
        click(map, "1");
        // Coordinates print with five decimals, so 42.10 shows as 42.10000.
        assertTrue(texts(map).toString(), texts(map).contains("42.10000, -90.20000"));
    }
}
