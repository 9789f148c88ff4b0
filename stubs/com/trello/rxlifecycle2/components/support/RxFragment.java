// Replacement for RxLifecycle's support RxFragment (the served one is built on the old support
// library): a plain androidx Fragment; the project calls none of its Rx members.
package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

public class RxFragment extends Fragment {
}
