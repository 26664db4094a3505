package com.elsarel.antivirus.free2;

/** The SD card scan, under the name SdIntroActivity opens for its default target. */
public class ScanSDCardActivity extends FullSDCardScanActivity {
}
