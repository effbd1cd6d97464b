#!/usr/bin/env bash
# Remakes the server's self-signed TLS key (server.p12) and the trust store the app's JVM is given
# (truststore.p12); both PKCS12 with password changeit. The SAN lists every https host the code names.
set -euo pipefail
cd "$(dirname "$0")"
rm -f server.p12 truststore.p12 server.crt
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -startdate "2000/01/01 00:00:00" -validity 40000 -storetype PKCS12 \
  -keystore server.p12 -storepass changeit -dname "CN=forum.example, O=zhuji server replacement" \
  -ext "SAN=dns:api1.example,dns:api2.example,dns:app.newsportal.example,dns:app.portal.example,dns:bbs.citysite.example,dns:bbs.newsportal.example,dns:bbs.portal.example,dns:bbs.site.example,dns:forum.example,dns:jobs.example,dns:server.example,dns:service-host.example,dns:svc1.portal.example,dns:talents.example,dns:www.jobs.example,dns:www.zjld.gov.cn,dns:localhost,ip:127.0.0.1"
keytool -exportcert -alias server -keystore server.p12 -storepass changeit -rfc -file server.crt
keytool -importcert -noprompt -alias server -file server.crt -storetype PKCS12 -keystore truststore.p12 -storepass changeit
rm server.crt
