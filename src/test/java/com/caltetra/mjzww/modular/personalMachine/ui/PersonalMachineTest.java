package com.caltetra.mjzww.modular.personalMachine.ui;

import static org.junit.Assert.assertTrue;

import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 43: the personal machine page shows the machine and its earnings from api/personal/myassets. */
@RunWith(HostRunner.class)
public class PersonalMachineTest {

    @Test
    public void pageShowsTheMachineAndItsBalance() {
        UserSteps.logIn();
        PersonalMachineActivity page = Robolectric.buildActivity(PersonalMachineActivity.class).setup().get();
        assertTrue(UserSteps.seen(page).toString(), UserSteps.waitFor(page, "My Claw Machine"));
        assertTrue(UserSteps.shows(page, "余额：12.50元"));
    }
}
