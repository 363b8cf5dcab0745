// Stand-in for Tencent X5's SslError: the certificate error a page load met (callers only pass it on).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
