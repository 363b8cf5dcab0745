// Stand-in for RxPermissions 3 (not served by the registry), on RxJava 3: asks the platform for runtime permissions and emits the answers.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Permissions already granted are answered at once; the others are requested from the platform through a
 * headless fragment added to the activity (or to the fragment's child fragments), and answered with its result.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    /** One Permission per name, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        return ask(permissions).flatMapIterable(list -> list);
    }

    /** One Permission for all the names: granted only if every one of them is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return ask(permissions).map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            for (Permission permission : list) {
                names.append(names.length() == 0 ? "" : ", ").append(permission.name);
                granted &= permission.granted;
            }
            return new Permission(names.toString(), granted);
        });
    }

    private Observable<List<Permission>> ask(String[] permissions) {
        return Observable.create(emitter -> {
            PermissionsFragment fragment = fragment();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(answers(permissions, missing, null, null));
                emitter.onComplete();
            } else {
                fragment.request(missing.toArray(new String[0]), (names, results) -> {
                    emitter.onNext(answers(permissions, missing, names, results));
                    emitter.onComplete();
                });
            }
        });
    }

    /** Granted unless missing; a missing one counts as granted only if the platform's answer says so. */
    private static List<Permission> answers(String[] permissions, List<String> missing, String[] names, int[] results) {
        List<Permission> list = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = !missing.contains(permission);
            for (int i = 0; !granted && names != null && i < names.length && i < results.length; i++) {
                granted = names[i].equals(permission) && results[i] == PackageManager.PERMISSION_GRANTED;
            }
            list.add(new Permission(permission, granted));
        }
        return list;
    }

    private PermissionsFragment fragment() {
        PermissionsFragment fragment = (PermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    interface Answer {
        void onAnswer(String[] names, int[] results);
    }

    /** The headless fragment through which the platform's permission dialog is asked and answered. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Answer> pending = new SparseArray<>();
        private int nextCode = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across a configuration change, so a pending answer still reaches its subscriber.
            setRetainInstance(true);
        }

        void request(String[] permissions, Answer answer) {
            int code = nextCode;
            nextCode = nextCode % 0xff + 1;
            pending.put(code, answer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Answer answer = pending.get(requestCode);
            pending.remove(requestCode);
            if (answer != null) {
                answer.onAnswer(permissions, grantResults);
            }
        }
    }
}
