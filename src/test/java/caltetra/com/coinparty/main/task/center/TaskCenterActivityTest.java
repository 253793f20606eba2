/*
 * Opens the task centre through its own static start method, captured by CpSteps.intentOf, and
 * checks the tasks the server lists. It then taps two rows. Row 0 is not claimable and gives no
 * toast. Row 1 claims its reward, and a toast names the 20 coins.
 */
package caltetra.com.coinparty.main.task.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import caltetra.com.coinparty.CpSteps;
import caltetra.com.coinparty.R;
import standin.HostRunner;

/** Job C20 (tasks): the task centre lists the user's tasks; only a claimable one claims its reward when tapped. */
@RunWith(HostRunner.class)
public class TaskCenterActivityTest {
    @Before
    public void setUp() {
        CpSteps.freshInstall();
        CpSteps.logIn();
    }

    @Test
    public void showsTheUsersTasksWithTheirProgress() {
        // Logs in during setUp, because the task list belongs to the user.
        TaskCenterActivity tasks = open();
        assertTrue(CpSteps.waitFor(tasks, "今日推币100个"));
        assertTrue(CpSteps.seen(tasks).contains("40/100"));
        assertTrue(CpSteps.seen(tasks).contains("获胜3次"));
    }

    @Test
    public void onlyAClaimableTaskClaimsItsReward() {
        TaskCenterActivity tasks = open();
        assertTrue(CpSteps.waitFor(tasks, "获胜3次"));
        // Clears the toasts shown so far, so the count below only includes toasts from the tap on
        // row 0.
        ShadowToast.reset();
        CpSteps.tapRow(tasks, R.id.rv_task, 0);
        // After the tap, row 0 still shows 40/100 and no toast has appeared, so nothing was
        // claimed.
        assertTrue(CpSteps.waitFor(tasks, "40/100"));
        assertEquals(0, ShadowToast.shownToastCount());
        CpSteps.tapRow(tasks, R.id.rv_task, 1);
        // Waits up to 10 seconds, because the claim is answered by the server before the toast
        // shows.
        assertTrue(CpSteps.waitForToast(tasks.getString(R.string.cp_room2_task_reward_coin, 20), 10));
    }

    private static TaskCenterActivity open() {
        // TaskCenterActivity::start fits Consumer<Activity>, so it is called from a blank activity
        // to build the intent.
        return CpSteps.follow(CpSteps.intentOf(TaskCenterActivity::start));
    }
}
