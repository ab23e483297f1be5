package com.tencent.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Runs MiscPartsExample under Robolectric, the host of the parts no screen reaches, and prints what
 * each call gives:
 *
 *   mvn -B -q test -Dtest=MiscPartsRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MiscPartsRunner {

    @Test
    public void run() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "example");
        System.out.println("gestures: " + MiscPartsExample.recogniseTapAndPinch());
        System.out.println("log file: " + MiscPartsExample.chooseAndPruneLogs(new File(dir, "logs")));
        System.out.println("voice clip played: " + MiscPartsExample.recordAndPlay(new File(dir, "clip.amr").getPath(), 500));
        System.out.println("player facade was playing: " + MiscPartsExample.startPlayer(RuntimeEnvironment.getApplication()));
    }
}
