/*
 * Servlet filter that proxies requests whose URI begins with /showFile/ to the backend at
 * StatusDefine.IP_PORT and lets every other request continue down the filter chain. For such
 * requests, doFilter first checks the raw request URI with isWithinShowFile, and a rejected path
 * gets a 404 without any outbound call. An accepted path is fetched with a new RestTemplate, and
 * the returned body is copied byte for byte into the servlet response.
 */
package com.norvotra.hrs.config;

import com.norvotra.hrs.model.StatusDefine;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Component
public class LoginFilter implements Filter {
    private final static Logger logger = LoggerFactory.getLogger(LoginFilter.class);
    static List<String> list = null;

    static {
        list = new ArrayList<>();
        //不需要拦截的url
        list.add("/getCode");
        list.add("/toLogin");
        list.add("/login");
        list.add("/logout");
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    @Override
    public void doFilter(ServletRequest servletRequest,
                         ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        String url = request.getRequestURI();
        logger.info("请求地址：" + url);
        // indexOf returning 0 is a prefix test, so /showFile/x is proxied but /api/showFile/x
        // falls through to the chain.
        if (url.indexOf("/showFile/") == 0) {
            // Validation runs before the outbound call, so a path with dot segments or backslashes
            // never reaches the backend.
            if (!isWithinShowFile(url)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            RestTemplate restTemplate = new RestTemplate();
            ResponseEntity<Resource> entity = null;
            try {
                // getRequestURI excludes the query string, so only the path is appended to
                // IP_PORT; a failed fetch or a malformed URI is reported to the client as 404.
                entity = restTemplate.getForEntity(new URI(StatusDefine.IP_PORT + url), Resource.class);
            } catch (RestClientException | URISyntaxException e) {
                e.printStackTrace();
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            InputStream inputStream = entity.getBody().getInputStream();
            ServletOutputStream outputStream = null;
            try {
                outputStream = response.getOutputStream();
                int len = 0;
                byte[] buffer = new byte[10240];
                // Copies in 10240-byte chunks until read returns -1, writing only the len bytes
                // actually read in each pass.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether or not copying failed; copy errors are only
                // printed, so the client can receive a truncated body.
                outputStream.close();
                inputStream.close();
            }
        } else {
            filterChain.doFilter(request, response);
        }

    }

    @Override
    public void destroy() {

    }

    /**
     * Returns true only when the decoded path contains no backslash and no . or .. segment, and
     * still starts with /showFile/.
     */
    private static boolean isWithinShowFile(String uri) {
        String path;
        try {
            // getPath returns the percent-decoded path, so /showFile/%2e%2e/x is checked as
            // /showFile/../x and rejected.
            path = new URI(uri).getPath();
        } catch (URISyntaxException e) {
            return false;
        }
        if (path == null || path.indexOf('\\') >= 0) {
            return false;
        }
        for (String segment : path.split("/")) {
            // Text after a semicolon in a segment is dropped before comparing, so the segment ..;x
            // counts as .. and fails.
            int semicolon = segment.indexOf(';');
            String name = semicolon >= 0 ? segment.substring(0, semicolon) : segment;
            if (name.equals("..") || name.equals(".")) {
                return false;
            }
        }
        // The prefix is checked again on the decoded path, because the raw URI test in doFilter
        // does not see decoded escapes.
        return path.startsWith("/showFile/");
    }
}
