/*
 * Reuses HomeFragment's behaviour unchanged under a separate type.
 */
package com.brabevel.ywl.fragment;

public class FindFragment extends HomeFragment {}
